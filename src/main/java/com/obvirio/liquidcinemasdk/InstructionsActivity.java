/*
 * Shows the instructions screen in a fixed orientation and sends the user to
 * InstructionVideoActivity. The instruction text and the play icon both start that activity but
 * log different analytics events. The text also switches to Util.colorDown while pressed, through
 * a touch listener that still lets the click go through. openUrl2 opens a given URL in whichever
 * app handles ACTION_VIEW.
 */
package com.obvirio.liquidcinemasdk;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obvirio.arte360.R;

public class InstructionsActivity extends AppCompatActivity {
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int currentWidth = getResources().getConfiguration().smallestScreenWidthDp;
        // Any device with a smallest width of 600 dp or more is locked to landscape, for example
        // 600 or 800 dp, while 411 dp stays portrait. The request is made before setContentView.
        if (currentWidth >= 600) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_instructions);

        // The typeface is loaded once into the shared ConstantLc.tf and reused by later
        // activities. applyTypeface then sets it on the views under ll_parent.
        if(ConstantLc.tf == null) {
            AssetManager am = getAssets();
            AppConfig apiConfig = AppConfig.INSTANCE;
            ConstantLc.tf = Typeface.createFromAsset(am, apiConfig.getFontRegularPath());
        }
        ViewGroup ll_parent = (ViewGroup)findViewById(R.id.ll_parent);
        Util.applyTypeface(ll_parent, ConstantLc.tf);

        toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            Analytics.setTermsLink(this);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
            toolbar.setNavigationOnClickListener(new InstructionsNavListener(this));
        }

        TextView ib_instruction = findViewById(R.id.ib_instruction);

        ib_instruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InstructionsActivity.this, InstructionVideoActivity.class);
                startActivity(intent);

                Analytics.selectRecycleVideo(InstructionsActivity.this);
            }
        });

        // Change the text color while the instruction text is pressed
        ib_instruction.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ((TextView) v).setTextColor(Util.colorDown);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        ((TextView) v).setTextColor(Util.colorUp);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the click listener above still
                // fires on ACTION_UP. Returning true would stop a tap from launching the video.
                return false;
            }
        });

        ImageView iv_play = (ImageView) findViewById(R.id.instruction_play);
        // Connectivity is checked only once, here. If the device is offline at creation, the play
        // icon stays hidden for the whole life of the screen, though the instruction text still
        // opens the video.
        if (!Util.isNetworkConnected(this))
            iv_play.setVisibility(View.GONE);
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InstructionsActivity.this, InstructionVideoActivity.class);
                startActivity(intent);

                Analytics.selectRecycleInstructionPlay(InstructionsActivity.this);
            }
        });
    }

    public final void openUrl2(String mInstructionsUrl) {
        // The argument must not be null, since equals is called on it. An empty string does
        // nothing, and a failure to start a viewer is logged instead of thrown.
        if(!mInstructionsUrl.equals("")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mInstructionsUrl));
                startActivity(intent);
            } catch(Exception e) {
                Log.e("instruction", "openUrl() error: " + e.getMessage());;
            }
        }
    }
}
