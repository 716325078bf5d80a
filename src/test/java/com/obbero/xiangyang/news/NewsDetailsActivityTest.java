/*
 * Follows a tap on a collection row into the details screen. The tap's intent is captured, checked
 * for its extras, and used to build NewsDetailsActivity, whose texts are read after its replies
 * arrive; a second test opens the details for an id the newinfo route doesn't know.
 */
package com.obbero.xiangyang.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.obbero.xiangyang.R;
import com.obbero.xiangyang.StandInHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailsActivityTest {
    @Rule
    public final StandInHost host = new StandInHost(StandInHost.EXAMPLE_DATA);

    @Test
    public void aTappedRowOpensItsNews() throws Exception {
        Activity collection = StandInHost.launch().get();
        host.awaitReplies();
        RecyclerView list = (RecyclerView) collection.findViewById(R.id.rv_collection);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();

        Intent next = shadowOf(collection).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("newId"));
        assertEquals("1", next.getStringExtra("collect"));
        // Robolectric only records the started intent, so the details activity is built from it by
        // hand.
        Activity details = Robolectric.buildActivity(NewsDetailsActivity.class, next).setup().get();
        host.awaitReplies();

        // The full text list serves as the failure message, so a miss shows what the screen did
        // show.
        List<String> texts = StandInHost.shownTexts(details.findViewById(android.R.id.content));
        assertTrue(texts.toString(), texts.contains("汉江湿地公园迎来越冬候鸟"));
        assertTrue(texts.contains("入冬以来，数千只候鸟飞抵汉江湿地公园，观鸟爱好者纷纷前来拍摄。"));
        assertTrue(texts.contains("5评"));
        assertTrue(texts.contains("已收藏"));
    }

    @Test
    public void anUnknownNewsToastsTheMessage() throws Exception {
        // The data is expected to hold no news with id 999, so newinfo answers state 0 with the
        // not-found message.
        Intent intent = new Intent().putExtra("newId", "999");
        Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup();
        host.awaitReplies();

        assertEquals("该新闻不存在", ShadowToast.getTextOfLatestToast());
    }
}
