/*
 * Receives push messages, logs any notification title and body, and takes from the data payload
 * the text stored under the device's language code plus an optional "url" entry. It then posts
 * work to the main thread that fills MainActivity's shared static dialog builder and shows a
 * dialog. When a non-empty url is present, the dialog has a cancel button and a go button that
 * offers apps to view the url. Otherwise it has a single yes button that only dismisses it. The
 * builder keeps its settings between messages, so each branch sets the buttons it needs.
 */
package com.selmebex.linterna;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Locale;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Overwritten on every message with the device locale's language code. For example, a device
     * set to Spanish gives "es", so the payload entry keyed "es" becomes the dialog text.
     */
    public static String language ;
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        language = Locale.getDefault().getLanguage();
        // A message that carries only data has no notification part.
        if(remoteMessage.getNotification()!=null){
            Log.d("Notificacion tittle"," "+remoteMessage.getNotification().getTitle());
            Log.d("Notificacion descripti"," "+remoteMessage.getNotification().getBody());
        }
        Log.d("Notificacion customData"," "+remoteMessage.getData().get(language));

        final String tittle = getResources().getString(R.string.app_name);
        // If the payload has no entry for the current language code, this is null and is passed to
        // the dialog as its message.
        final String customData = remoteMessage.getData().get(language);
        final String url = remoteMessage.getData().get("url");


        if(url!=null && !url.isEmpty()){
            // onMessageReceived does not run on the main thread, and dialogs must be built and
            // shown there, so the work is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    MainActivity.builder.setTitle(tittle);
                    MainActivity.builder.setMessage(customData);
                    MainActivity.builder.setIcon(R.drawable.icono2);
                    MainActivity.builder.setNeutralButton(android.R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.cancel();
                                }
                            }).setPositiveButton(R.string.togo, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The uri and intent are stored in MainActivity's static fields before
                            // the chooser is started.
                            MainActivity.uri = Uri.parse(url);

                            MainActivity.intentnotification = new Intent(Intent.ACTION_VIEW, MainActivity.uri);
                            // The context here is the service, not an activity, so
                            // FLAG_ACTIVITY_NEW_TASK is added to allow the chooser to start.
                            startActivity(Intent.createChooser(MainActivity.intentnotification, "Compartir en")
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    });

                    MainActivity.builder.create().show();
                }
            });

        }else{
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    MainActivity.builder.setTitle(tittle);
                    MainActivity.builder.setMessage(customData);
                    MainActivity.builder.setIcon(R.drawable.icono2);
                    // The builder is shared, so the cancel button of an earlier url message goes.
                    MainActivity.builder.setNeutralButton(null, null);
                    // This button only closes the dialog; no url is opened in this branch.
                    MainActivity.builder.setPositiveButton(android.R.string.yes,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.cancel();
                                }
                            });
                    MainActivity.builder.create().show();
                }
            });

        }

    }
}
