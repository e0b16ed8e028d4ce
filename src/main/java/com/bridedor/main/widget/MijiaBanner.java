/*
 * Banner view that inflates its own layout, shows two title icons with optional pressed-state
 * images, and gives its title and badge views to the host's red-point manager. It also wires a
 * button that launches another app when it is installed and otherwise installs it. The install
 * path copies the first APK found under an assets folder into the app's private files directory,
 * makes it readable by everyone, and fires a package-installer intent; when no asset exists it
 * opens a page through the host instead. The open button's handler is only attached inside
 * setOnClickListener.
 */
package com.bridedor.main.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridedor.main.R;
import com.bridedor.main.helper.MainSkin;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.pluginbase.LayoutInflaterManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MijiaBanner extends BaseBanner {
    private TextView badgeView;

    public MijiaBanner(Context context) {
        this(context, null);
    }

    public MijiaBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MijiaBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflaterManager.getInstance().getLayoutInflater(getContext());
        // Inflating with attachToRoot set to true places the layout's views under this banner,
        // which lets the badge lookup on the next line find them.
        inflater.inflate(R.layout.yp_main_mijia_banner, this, true);
        badgeView = (TextView) findViewById(R.id.badge);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * The same listener goes on the banner and on both icons, so a tap on an icon reports the icon
     * view. The open button ignores l and always runs the launch-or-install choice.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
        findViewById(R.id.icon).setOnClickListener(l);
        findViewById(R.id.icon2).setOnClickListener(l);
        findViewById(R.id.open_prilatia).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isPrilatiaInstalled()){
                    openPrilatiaApp();
                } else {
                    downloadAndInstallPrilatia();
                }
            }
        });
    }

    @Override
    public void reset() {
        // Registers titleView, inherited from BaseBanner, and the badge with the host's red-point
        // manager under the two numeric ids shown. This happens again on every reset call.
        XmPluginHostApi.instance().getRedpointManager().setRedPointView(2, titleView);
        XmPluginHostApi.instance().getRedpointManager().setRedPointView(1, badgeView);
    }

    /**
     * A missing package shows up as NameNotFoundException. The exception is swallowed, so info
     * stays null and the method returns false.
     */
    private boolean isPrilatiaInstalled() {
        final String pkg = "com.xiaomi.youpin";
        PackageInfo info = null;
        try {
            info = getContext().getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return info != null;
    }

    private void openPrilatiaApp() {
        try {
            Intent intent = new Intent();
            intent.setClassName("com.xiaomi.youpin", "com.xiaomi.youpin.activity.SplashActivity");
            // NEW_TASK lets startActivity work from a context that is not an Activity. Any failure
            // to launch is only logged.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void downloadAndInstallPrilatia() {
        Context context = getContext().getApplicationContext();
        try {
            // 从assets复制youpin安装包到应用私有目录中
            String path = "yp";
            String[] apkPaths = context.getAssets().list(path);
            String apkPath = null;
            // Only the first entry listed under the folder is used. With no entries apkPath stays
            // null, and the else branch opens a page instead.
            if (apkPaths != null && apkPaths.length > 0) {
                StringBuilder pathB = new StringBuilder();
                pathB.append(path).append(File.separator).append(apkPaths[0]);
                apkPath = pathB.toString();
            }
            if(!TextUtils.isEmpty(apkPath)) {
                StringBuilder localApkPathB = new StringBuilder();
                localApkPathB.append(context.getFilesDir().getAbsolutePath())
                        .append(File.separator).append("PrilaTia-Mishop-release.apk");
                String localApkPath = localApkPathB.toString();
                // The copy always goes to the same fixed file name, so each run overwrites the
                // previous copy. setReadable(true, false) makes the file readable by all users,
                // which the installer needs for a file in private storage.
                copyAssetToFile(context, apkPath, localApkPath);
                new File(localApkPath).setReadable(true, false);

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A file Uri with the APK MIME type asks the system to open the package installer
                // for it.
                intent.setDataAndType(Uri.fromFile(new File(localApkPath)), "application/vnd.android.package-archive");
                context.startActivity(intent);
            } else {
                XmPluginHostApi.instance().openUrl("https://home.example/about");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Streams the asset in 2048-byte chunks until read returns -1. prepareFile first makes sure
     * the parent directory exists.
     */
    private static void copyAssetToFile(final Context context, String assetFileName, String destFilePath) throws IOException {
        InputStream is = context.getResources().getAssets().open(assetFileName);
        File dstFile = prepareFile(destFilePath);
        FileOutputStream fos = new FileOutputStream(dstFile);
        final byte[] buffer = new byte[2048];
        int read;
        while ((read = is.read(buffer)) != -1) {
            fos.write(buffer, 0, read);
        }
        fos.flush();
        is.close();
        fos.close();
    }

    /**
     * A failed createNewFile is ignored, because the FileOutputStream opened afterwards creates or
     * truncates the file anyway.
     */
    private static File prepareFile(final String path) {
        File f = new File(path);
        File parent = f.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
        try {
            f.createNewFile();
        } catch (IOException e) {
        }
        return f;
    }

    @Override
    public void setTitleImage(String normal, String pressed, Drawable drawable) {
        ImageView view = (ImageView) this.findViewById(R.id.icon);
        if (view != null) {
            // Skin images are used only when both the normal and pressed values are non-empty.
            // Otherwise the drawable is used, and if neither is given the icon keeps its current
            // image.
            if(!TextUtils.isEmpty(normal) && !TextUtils.isEmpty(pressed)) {
                MainSkin.setPressedStateImage(view, normal, pressed);
            } else if(drawable != null) {
                view.setImageDrawable(drawable);
            }
        }
    }

    @Override
    public void setSubTitleImage(final String normal, final String pressed, final Drawable drawable) {
        // Applies the same precedence as setTitleImage to the second icon.
        ImageView view = (ImageView) findViewById(R.id.icon2);
        if (view != null) {
            if(!TextUtils.isEmpty(normal) && !TextUtils.isEmpty(pressed)) {
                MainSkin.setPressedStateImage(view, normal, pressed);
            } else if (drawable != null) {
                view.setImageDrawable(drawable);
            }
        }
    }
}
