/*
 * Sends the text typed in the feedback dialog as an email. An empty box gives a toast; otherwise a
 * mailto send intent with a fixed recipient and subject is started and the dialog is closed.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.zenleren.uno.Dashboard;

public class DashboardFeedbackClickListener implements View.OnClickListener {
    public final Dashboard dashboard;
    public final AppCompatEditText feedbackInput;

    public DashboardFeedbackClickListener(Dashboard activity, AppCompatEditText feedbackInput) {
        this.dashboard = activity;
        this.feedbackInput = feedbackInput;
    }

    @Override
    public void onClick(View v) {
        // The check does not trim, so text made only of spaces passes and is sent.
        if (feedbackInput.getText().toString().isEmpty()) {
            Toast.makeText(dashboard.getApplicationContext(), "Please enter your feedback.", Toast.LENGTH_LONG).show();
        } else {
            String feedbackMessage = feedbackInput.getText().toString();
            Intent i = new Intent(Intent.ACTION_SENDTO);
            // ACTION_SENDTO with a bare mailto: URI limits the match to email apps, and the
            // recipient travels in EXTRA_EMAIL.
            i.setData(Uri.parse("mailto:"));
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{"admin@developer.example"});
            i.putExtra(Intent.EXTRA_SUBJECT, "(Uno World)feedback");
            i.putExtra(Intent.EXTRA_TEXT, "" + feedbackMessage);
            // Starting only when an activity resolves avoids ActivityNotFoundException on devices
            // without an email app; the dialog below is closed either way.
            if (i.resolveActivity(dashboard.getPackageManager()) != null) {
                dashboard.startActivity(i);
            }
            if (dashboard.feedbackDialog.isShowing()) {
                dashboard.feedbackDialog.dismiss();
            }
        }
    }
}
