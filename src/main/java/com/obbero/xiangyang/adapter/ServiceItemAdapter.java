/*
 * Fills the service grid of one group. Each cell shows a service icon and name, gets a night-mode
 * background when the user setting asks for it, and is wired to the shared click listener through
 * ClickUtils. The cell's tag holds its ServiceBean, and ClickUtils records both the cell index and
 * the group index set by setPosition.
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
import com.obbero.utils.ClickUtils;
import com.obbero.xiangyang.MyApplication;
import com.obbero.xiangyang.MyClicker;
import com.obbero.xiangyang.R;
import com.obbero.xiangyang.bean.ServiceListBean;

import java.util.List;

public class ServiceItemAdapter extends BaseAdapter {

    private List<ServiceListBean.ServiceBean> list;
    private Context context;
    private MyClicker myClicker;
    private LayoutInflater inflater;
    private BitmapUtils bitmapUtils;
    private View.OnClickListener listener;
    /**
     * Index of the owning group row; it stays -1 until setPosition is called.
     */
    private int position = -1;

    public ServiceItemAdapter(Context context, List<ServiceListBean.ServiceBean> list, MyClicker myClicker) {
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

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnClickListener(View.OnClickListener listener){
        this.listener = listener;
    }

    public void setPosition(int position){
        this.position = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each cell is inflated anew and convertView is ignored, so the night background set below
        // never lingers on a reused cell.
        View view = inflater.inflate(R.layout.item_service,null);
        View ll_bg = view.findViewById(R.id.ll_bg);
        if(MyApplication.getInstance().getUserinfobean().isNight()){
            ll_bg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.corner_white_night));
        }
        ImageView iv_service_icon = (ImageView) view.findViewById(R.id.iv_service_icon);
        TextView tv_service_name = (TextView) view.findViewById(R.id.tv_service_name);
        bitmapUtils.display(iv_service_icon,"http://media.example/upload/"+list.get(position).img);
        tv_service_name.setText(list.get(position).name);
        view.setTag(list.get(position));
        // The parameter position is the cell's index within this grid, while this.position is the
        // outer group index from setPosition.
        ClickUtils.addClickTo(view, listener);
        ClickUtils.setPosChild(view, position);
        ClickUtils.setPos(view, this.position);
        return view;
    }
}
