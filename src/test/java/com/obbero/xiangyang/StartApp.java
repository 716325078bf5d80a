package com.obbero.xiangyang;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.List;

/**
 * The README's start command: hosts the app under Robolectric against the stand-in server (the
 * example data file, or -Ddata=FILE), launches the manifest's launcher and prints what the screen
 * shows. It asserts nothing and is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Rule
    public final StandInHost host = new StandInHost(Paths.get(System.getProperty("data", StandInHost.EXAMPLE_DATA.toString())));

    @Test
    public void start() throws Exception {
        Activity activity = StandInHost.launch().get();
        host.awaitReplies();
        System.out.println("== " + String.join(" ", StandInHost.shownTexts(activity.findViewById(R.id.title))));
        print("login guide", StandInHost.shownTexts(activity.findViewById(R.id.ll_guide_to_login)));
        for (List<String> row : StandInHost.rows((RecyclerView) activity.findViewById(R.id.rv_collection))) {
            print("row", row);
        }
        print("reminder", StandInHost.shownTexts(activity.findViewById(R.id.ll_remind)));
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void print(String what, List<String> texts) {
        if (!texts.isEmpty()) {
            System.out.println(what + ": " + String.join(" | ", texts));
        }
    }
}
