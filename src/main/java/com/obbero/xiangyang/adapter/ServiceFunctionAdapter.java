/*
 * Builds one row per service group, showing the group's icon and name above a grid of its
 * services, and each grid gets its own ServiceItemAdapter. The click listener set here and the
 * row's position are both handed down to that nested adapter, which attaches them to its cells.
 */
package com.obbero.xiangyang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.obbero.customview.NoScrollGridView;
import com.obbero.xiangyang.MyClicker;
import com.obbero.xiangyang.R;
import com.obbero.xiangyang.bean.ServiceListBean;

import java.util.ArrayList;
import java.util.List;

public class ServiceFunctionAdapter extends BaseAdapter {
    private List<ServiceListBean.ServiceFunctionBean> list;
    private Context context;
    private MyClicker myClicker;
    private LayoutInflater inflater;
    private BitmapUtils bitmapUtils;
    private View.OnClickListener listener;

    public ServiceFunctionAdapter(Context context, List<ServiceListBean.ServiceFunctionBean> list, MyClicker myClicker) {
        this.list = list;
        this.context = context;
        this.myClicker = myClicker;
        inflater = LayoutInflater.from(context);
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Call this before rows are built: getView reads the listener when it creates each nested
     * adapter, so rows already shown keep the listener they were built with.
     */
    public void setOnClickListener(View.OnClickListener listener){
        this.listener = listener;
    }
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServiceListBean.ServiceFunctionBean serviceBean = list.get(position);
        // A new row is inflated on every call and convertView is ignored, so each row gets a fresh
        // grid and nothing carries over from a previous group.
        View view = inflater.inflate(R.layout.item_service_function,null);
        ImageView iv_function = (ImageView) view.findViewById(R.id.iv_function);
        TextView tv_function = (TextView) view.findViewById(R.id.tv_function);
        NoScrollGridView gv_item = (NoScrollGridView) view.findViewById(R.id.gv_item);
        tv_function.setText(serviceBean.name);
        bitmapUtils.display(iv_function,"http://media.example/upload/"+serviceBean.img);
        List<ServiceListBean.ServiceBean> list_item = new ArrayList<>();
        // When function is null the grid gets no adapter and stays empty; otherwise the services
        // are copied into a new list for the nested adapter.
        if(serviceBean.function!=null){
            list_item.addAll(serviceBean.function);
            ServiceItemAdapter adapter = new ServiceItemAdapter(context,list_item,myClicker);
            adapter.setOnClickListener(listener);
            adapter.setPosition(position);
            gv_item.setAdapter(adapter);
        }
        return view;
    }
}
