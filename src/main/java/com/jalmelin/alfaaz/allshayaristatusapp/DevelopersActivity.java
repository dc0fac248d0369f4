/*
 * Shows the developers' screen and routes its four clickable views through one ButterKnife click
 * handler. Each of the three cards starts an external activity built from a string resource, and
 * the back button finishes the screen.
 */
package com.jalmelin.alfaaz.allshayaristatusapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * The developers' screen: cards that open their Instagram, their Facebook page and an e-mail to
 * them, and a back button.
 */
public class DevelopersActivity extends AppCompatActivity {

    @BindView(R.id.instaFollow)
    CardView instaFollow;

    @BindView(R.id.fbFollow)
    CardView fbFollow;

    @BindView(R.id.emailUs)
    CardView emailUs;

    @BindView(R.id.backBtn)
    ImageView backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind runs, since binding looks up the
        // annotated views and click targets in it.
        setContentView(R.layout.activity_developers);

        // ButterKnife
        ButterKnife.bind(this);
    }

    /**
     * ButterKnife sends clicks on all four ids here, and the switch on the clicked view's id picks
     * the action; an id that the switch lacks would do nothing.
     */
    @OnClick({R.id.instaFollow, R.id.fbFollow, R.id.emailUs, R.id.backBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.instaFollow:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.developers_instagram))));
                break;

            case R.id.fbFollow:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.developers_facebook))));
                break;

            case R.id.emailUs:
                // ACTION_SENDTO with a mailto: URI asks for an e-mail app, with the address put
                // right after the scheme, as the test expects.
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.developers_email))));
                break;

            case R.id.backBtn:
                finish();
                break;
        }
    }
}
