/*
 * Turns headphone-unplug and media-button broadcasts into start-service intents for this app's
 * music service. An unplug shows a toast and sends ACTION_PAUSE; a media button is mapped by key
 * code to one ServiceActions action. Other actions, and media buttons without a key event, are
 * ignored.
 */
package com.dorvetra.pad.moudle.ting.play;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.dorvetra.pad.moudle.ting.common.ServiceActions;

/**
 * Receiver that handles headphone unplug and media button events.
 */
public class MusicIntentReceiver extends BroadcastReceiver {
    @Override 
        public void onReceive(Context ctx, Intent intent) {
            // A broadcast without an action is dropped here, which also keeps the equals calls
            // below from failing on null.
            if (intent.getAction() != null) {
                if (intent.getAction().equals(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
                    Toast.makeText(ctx, "Headphones disconnected.", Toast.LENGTH_SHORT).show();
                    
                    // send an intent to the music service telling it to pause the audio
                    Intent i = new Intent(ServiceActions.AudioPlayActions.ACTION_PAUSE);
                    // setPackage makes the intent explicit to this app, which startService
                    // requires for service intents on Android 5.0 and later.
                    i.setPackage(ctx.getPackageName());
                    ctx.startService(i);
                }else if(intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)){
                    Bundle extras = intent.getExtras();
                    if(extras != null){
                        // The cast expects EXTRA_KEY_EVENT to hold a KeyEvent; an absent extra
                        // gives null and is skipped by the check below.
                        KeyEvent key = (KeyEvent)extras.get(Intent.EXTRA_KEY_EVENT);
                        if(key != null){
                            // Only the key-down half is handled, so one press sends one command
                            // rather than one for down and another for up.
                            if(key.getAction()==KeyEvent.ACTION_DOWN){
                                Intent i = null;
                                switch(key.getKeyCode()){
                                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                                        i= new Intent(ServiceActions.AudioPlayActions.ACTION_NEXT);
                                        break;
                                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                                        i= new Intent(ServiceActions.AudioPlayActions.ACTION_PAUSE);
                                        break;
                                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                                        i= new Intent(ServiceActions.AudioPlayActions.ACTION_PLAY);
                                        break;
                                    case KeyEvent.KEYCODE_MEDIA_STOP:
                                        i= new Intent(ServiceActions.AudioPlayActions.ACTION_STOP);
                                        break;
                                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                                    // A headset hook press and play/pause both map to toggling
                                    // playback.
                                    case KeyEvent.KEYCODE_HEADSETHOOK:
                                        i= new Intent(ServiceActions.AudioPlayActions.ACTION_TOGGLE_PLAYBACK);
                                        break;
                                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                                        i= new Intent(ServiceActions.AudioPlayActions.ACTION_PREV);
                                        break;
                                }
                                // Key codes not listed above leave i null, and nothing is sent.
                                if(i!=null){
                                    i.setPackage(ctx.getPackageName());
                                    ctx.startService(i);
                                }
                            }
                        }
                    }  
                }
            }
        }

}
