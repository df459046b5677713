/*
 * Static factories build the app's info, message, feedback, download and video-offer dialogs, plus
 * a custom toast and a Wi-Fi check, and none of them use the Activity instance this class extends.
 * Each create method only builds and returns its dialog, so the caller must call show(). The
 * feedback, download and video dialogs share the custom_dialog_feedback layout and its title text,
 * edit field and OK/Cancel button ids. In all three, Cancel just dismisses. They differ in what OK
 * does: it emails the typed feedback, opens a store listing, or shows the rewarded video held by
 * MainActivity.
 */
package com.talvelor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class DialogHelper extends androidx.appcompat.app.AppCompatActivity {

    /**
     * With one value, createMessageDialog adds its OK button only for SINGLE_BUTTON, and any other
     * argument, including null, leaves that dialog with no buttons.
     */
    public enum DialogButtons {
        SINGLE_BUTTON,
    }

    /**
     * The message is parsed as HTML first, so tags become spans, and then Linkify marks web,
     * email, phone and map patterns as links. The dialog is cancelable by back, and OK has no
     * listener, so it only closes the dialog.
     */
    public static AlertDialog createInfoDialog(final Context context, String title, String message) {

        final SpannableString spannableText = new SpannableString(Html.fromHtml(message));
        Linkify.addLinks(spannableText, Linkify.ALL);

        AlertDialog a = new AlertDialog.Builder(context)
                .setTitle(title)
                .setCancelable(true)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton("OK", null)
                .setMessage(spannableText)
                .create();
        // Creating the dialog now puts the message into its view, so its links can be made clickable.
        a.create();
        ((TextView) a.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());

        return a;
    }

    /**
     * Joins message and additionalMessage with no separator, and by Java string concatenation a
     * null part becomes the text "null". Only web URLs are linkified, and the text goes into a
     * padded TextView set as the dialog's view rather than through setMessage.
     */
    public static Dialog createMessageDialog(final Context context, String title, String message, DialogButtons buttons,
                                             String additionalMessage) {
        final TextView textView = new TextView(context);
        String fullMessage = (message + additionalMessage);
        SpannableString s = new SpannableString(fullMessage); // msg should have url to enable clickable
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        Linkify.addLinks(s, Linkify.WEB_URLS);
        textView.setText(s);
        textView.setPadding(5, 5, 5, 5);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14); // set to 14dp
        // Not cancelable, so back does not close it, and with SINGLE_BUTTON the OK button is the
        // way to close it.
        builder.setTitle(title).setView(textView).setCancelable(false);
        if (buttons == DialogButtons.SINGLE_BUTTON) {
            // The empty listener still closes the dialog, because AlertDialog dismisses itself
            // after a button click.
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    });
        }
        AlertDialog alert = builder.create();
        return alert;
    }

    /**
     * Looks only at the Wi-Fi network info, so a device online through mobile data gets false, and
     * null info also gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return ni != null && ni.isConnected();
    }


    /**
     * Inflates toast_example and fills its image and text views, so image must be a drawable
     * resource id. Unlike the dialog factories, this shows the toast at once, vertically centered
     * and for the short duration.
     */
    public static void showToast(Context context, String message, int image) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layout = inflater.inflate(R.layout.toast_example, null);
        ImageView imgToast = (ImageView) layout.findViewById(R.id.image);
        imgToast.setImageResource(image);
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(message);

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);

        toast.setDuration(Toast.LENGTH_SHORT);

        toast.setView(layout);

        toast.show();

    }

    /**
     * titleStr fills the header text and also starts the email body, and msg is appended to the
     * subject after a newline. If stringMessage is not null, it is added to the empty-input toast
     * and placed after the device info in the body.
     */
    public static Dialog createFeedbackDialog(final Context context, String titleStr, String msg, String stringMessage) {

        final Dialog dialog = new Dialog(context, R.style.Custom_Dialog);

        dialog.setContentView(R.layout.custom_dialog_feedback);
        final EditText text = (EditText) dialog.findViewById(R.id.editText);

        final TextView textWrn = (TextView) dialog.findViewById(R.id.textWrn);
        textWrn.setText(titleStr);

        Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOKWrn);
        dialogButtonOK.setText(context.getString(R.string.Send));
        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);

        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });

        dialogButtonOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Editable edit = text.getText();
                // Empty input shows a toast and keeps the dialog open, so the user can type and
                // press Send again.
                if ((text.getText().length() < 1)) {
                    String message;
                    if (stringMessage != null) {
                        message = "Add a comment, please.\n\n" + stringMessage;
                    } else {
                        message = "Add a comment, please\n";
                    }

                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                } else {
                    final String emailTo = "developer@mail.example";
                    final String emailSubj = "Feedback:" + context.getPackageName();
                    final String uriText;
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.setData(Uri.parse("mailto:")); // only email apps should handle this

                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{emailTo});
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // The SENDTO intent with a bare mailto: URI acts as selector, so only email
                    // apps are offered. The SEND intent carries the recipient, subject and body
                    // extras.
                    intent.setSelector(emailIntent);

                    // For package com.example and msg "Bug", the subject is
                    // "Feedback:com.example\nBug".
                    intent.putExtra(Intent.EXTRA_SUBJECT, emailSubj + "\n" + msg);
                    try {

                        uriText = titleStr + "\n";
                        String deviceInfo;

                        int androidVersion = Build.VERSION.SDK_INT;
                        String version = new Integer(androidVersion).toString();

                        deviceInfo = uriText + "\nDEVICE:" + DeviceNameHelper.getDeviceName()+",";
                        deviceInfo += "AND. VER:" + version + ",";
                        deviceInfo +="App. Version:"+ context.getResources().getString(R.string.app_version) + "\n=====\n";
                        if(stringMessage != null) {
                            deviceInfo += stringMessage + " \n";
                        }

                        dialog.setTitle(emailSubj);

                        // Inserting at index 0 edits the EditText's own content, so the header
                        // comes before the typed comment, and that same Editable is then sent as
                        // EXTRA_TEXT. With titleStr "Crash", SDK 33 and stringMessage null, the
                        // body starts "Crash\n\nDEVICE:<name>,AND. VER:33,App.
                        // Version:<version>\n=====\n", followed by the comment.
                        edit.insert(0, deviceInfo);

                    } catch (Exception e) {
                        // If building the header fails, the error is printed and the intent is
                        // still sent with whatever text the field holds at that point.
                        e.printStackTrace();
                    }

                    intent.putExtra(Intent.EXTRA_TEXT, edit);
                    // NEW_TASK lets startActivity work when context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        // When no app matches the selector, a toast reports it, and the dialog is
                        // dismissed below in either case.
                        Toast.makeText(context, R.string.no_mail_app, Toast.LENGTH_LONG).show();
                    }

                    dialog.dismiss();
                }
            }
        });

        dialog.setCancelable(true);
        // Asks for the keyboard on the comment field after 50 ms instead of at once, giving the
        // caller time to show the dialog first.
        text.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMgr.showSoftInput(text, 0);
            }
        }, 50);

        return dialog;
    }

    /**
     * Reuses the feedback layout with its edit field hidden, so only the title and the Download
     * and Cancel buttons show, and the window is placed at the top-left.
     */
    public static Dialog createDownloadDialog(final Context context, String title) {

        final Dialog dialog = new Dialog(context, R.style.Custom_Dialog);

        dialog.setContentView(R.layout.custom_dialog_feedback);
        final EditText editText = (EditText) dialog.findViewById(R.id.editText);
        editText.setVisibility(View.GONE);

        final TextView textWrn = (TextView) dialog.findViewById(R.id.textWrn);
        textWrn.setText(title);

        Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOKWrn);
        dialogButtonOK.setText(R.string.download);
        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        dialogButtonCancel.setText(R.string.annulla);

        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });

        dialogButtonOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    final String packageName = "com.fillinappenpro";
                    // The market: scheme opens the installed store app, and if no app handles it,
                    // the catch retries with the web address of the same listing.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    final String packageName = "com.fillinappenpro";
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);

        Window window = dialog.getWindow();

        window.setGravity(Gravity.TOP | Gravity.LEFT);

        editText.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMgr.showSoftInput(editText, 0);
            }
        }, 50);

        return dialog;
    }

    /**
     * Same layout, buttons and top-left placement as the download dialog. OK plays MainActivity's
     * static rewarded video only when it exists and has finished loading. Otherwise a toast with
     * the danger icon reports it unavailable, and the dialog closes in both cases.
     */
    public static Dialog createWatchVideoDialog(final Context context, String title) {

        final Dialog dialog = new Dialog(context, R.style.Custom_Dialog);

        dialog.setContentView(R.layout.custom_dialog_feedback);
        final EditText editText = (EditText) dialog.findViewById(R.id.editText);
        editText.setVisibility(View.GONE);

        final TextView textWrn = (TextView) dialog.findViewById(R.id.textWrn);

        textWrn.setText(title);

        Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOKWrn);
        dialogButtonOK.setText(context.getString(R.string.watch));
        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        dialogButtonCancel.setText(context.getString(R.string.cancel));


        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });

        dialogButtonOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Checking null first keeps isLoaded() from being called before the ad object
                // exists.
                if (MainActivity.rewardedVideoAd != null && MainActivity.rewardedVideoAd.isLoaded()) {
                    MainActivity.rewardedVideoAd.show();
                } else {
                    showToast(context, context.getString(R.string.Video_not_Available), R.drawable.danger);
                }
                dialog.dismiss();

            }
        });


        dialog.setCancelable(true);

        Window window = dialog.getWindow();

        window.setGravity(Gravity.TOP | Gravity.LEFT);

        editText.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMgr.showSoftInput(editText, 0);
            }
        }, 50);

        return dialog;
    }
}
