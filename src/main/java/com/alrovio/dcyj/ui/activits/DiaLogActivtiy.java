/*
 * Presents the pending app update as a dialog-style screen, then downloads and installs it on
 * request. onCreate reads the update description from VersionManager and finishes at once if there
 * is none; that object decides the title, the notes, and whether the cancel button and back key
 * work. download() writes the package into the app's external files directory, or into internal
 * files when that directory is unavailable, while driving the progress bar, then install() hands
 * the file to the package installer. The loading flag keeps a second download from starting while
 * one runs.
 */
package com.alrovio.dcyj.ui.activits;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.manage.VersionManager;
import com.alrovio.dcyj.tools.HttpOkhUtils;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.ToastUtils;

import java.io.File;

/**
 * The update dialog: shows the new version (VersionManager's last answer) and its notes. "立即更新"
 * downloads the apk with its progress and hands it to the package installer; "以后再说" closes
 * (hidden when the update is forced, and back is then ignored).
 */
public class DiaLogActivtiy extends AppCompatActivity {

    private TextView dlg_up_title, dlg_up_content, dlg_up_ok, dlg_up_cancel, dlg_up_progress_txt;
    private ProgressBar dlg_up_progress;
    /**
     * Read once in onCreate. When it is null the screen finishes before any listener is attached,
     * so every later method can rely on it being set.
     */
    private VersionManager.AppVersion version;
    /**
     * True from the start of a download until it completes or fails; a second tap returns early
     * while it is set.
     */
    private boolean loading;

    public static void start(Context context) {
        Intent intent = new Intent(context, DiaLogActivtiy.class);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        version = VersionManager.getInstance().getAppVersion();
        // With no pending update the screen closes before setContentView, so no view field is
        // assigned.
        if (version == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_dialog_update);
        dlg_up_title = findViewById(R.id.dlg_up_title);
        dlg_up_content = findViewById(R.id.dlg_up_content);
        dlg_up_ok = findViewById(R.id.dlg_up_ok);
        dlg_up_cancel = findViewById(R.id.dlg_up_cancel);
        dlg_up_progress = findViewById(R.id.dlg_up_progress);
        dlg_up_progress_txt = findViewById(R.id.dlg_up_progress_txt);

        // A missing version name leaves just the prefix instead of the text "null".
        dlg_up_title.setText("发现新版本 " + (version.version_name == null ? "" : version.version_name));
        dlg_up_content.setText(version.content);
        // is_force == 1 hides the cancel button, and onBackPressed uses the same test, so a forced
        // update offers neither the button nor the back key to leave.
        dlg_up_cancel.setVisibility(version.is_force == 1 ? View.GONE : View.VISIBLE);
        dlg_up_progress.setVisibility(View.GONE);
        dlg_up_progress_txt.setVisibility(View.GONE);

        dlg_up_cancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        dlg_up_ok.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                download();
            }
        });
    }

    private void download() {
        if (loading) return;
        if (TextUtils.isEmpty(version.download_url)) {
            ToastUtils.show("下载地址有误");
            return;
        }
        loading = true;
        // The button is disabled and relabelled during the download.
        dlg_up_ok.setEnabled(false);
        dlg_up_ok.setText("下载中...");
        dlg_up_progress.setVisibility(View.VISIBLE);
        dlg_up_progress_txt.setVisibility(View.VISIBLE);
        // getExternalFilesDir can return null when shared storage is unavailable; the internal
        // files directory is the fallback.
        File dir = getExternalFilesDir(null);
        if (dir == null) dir = getFilesDir();
        // Example: version_code 105 gives update_105.apk, so the same version always writes to the
        // same file name.
        final File apk = new File(dir, "update_" + version.version_code + ".apk");
        HttpOkhUtils.getInstance().download(version.download_url, apk.getAbsolutePath(), new HttpOkhUtils.DownCall() {
            @Override
            public void startLoad() {
            }

            @Override
            public void onProgress(int progress, int maxProgress) {
                // progress is shown directly as a percent; maxProgress is not read.
                dlg_up_progress.setProgress(progress);
                dlg_up_progress_txt.setText(progress + "%");
            }

            @Override
            public void onComplete() {
                loading = false;
                dlg_up_ok.setEnabled(true);
                dlg_up_ok.setText("立即安装");
                dlg_up_progress.setProgress(100);
                dlg_up_progress_txt.setText("100%");
                // After a finished download the button is rebound to install that same file, so
                // leaving the installer can be followed by another try without downloading again.
                dlg_up_ok.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        install(apk);
                    }
                });
                // Installation also starts at once, without waiting for a tap.
                install(apk);
            }

            @Override
            public void onFail() {
                // Failure resets the flag and the button, so "重新下载" runs download() again from the
                // start.
                loading = false;
                dlg_up_ok.setEnabled(true);
                dlg_up_ok.setText("重新下载");
                ToastUtils.show("下载失败");
            }
        });
    }

    private void install(File apk) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            // Any exception while starting the installer is reported with the file's path, so the
            // file can be installed by hand.
            ToastUtils.show("安装失败，安装包位于" + apk.getAbsolutePath());
        }
    }

    @Override
    public void onBackPressed() {
        if (version != null && version.is_force == 1) return;
        super.onBackPressed();
    }
}
