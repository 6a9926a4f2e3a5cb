package com.rentarix.mods_my_girlfriend;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;

import updateserver.UpdateServer;

/**
 * The start as a user makes it, not part of the test suite: brings up the update server's
 * stand-in with its data file, launches MainActivity through Robolectric, the host here, and
 * prints what the home screen and any dialog on it show. README.md gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        HttpServer server = UpdateServer.start(UpdateServer.PORT, Paths.get(UpdateServer.DATA));
        try {
            MainActivity activity = MainActivityTest.launch();
            System.out.println("Home screen:");
            print(activity.getWindow().getDecorView());
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    System.out.println("Dialog:");
                    print(dialog.getWindow().getDecorView());
                }
            }
        } finally {
            server.stop(0);
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
