/*
 * Shows one saved image from the "Mirror Frames" folder on external storage and offers share and
 * delete. onCreate first rebuilds the shared list New_Gallery.imagePaths, newest first. It then
 * picks an index from the launching intent: the "position" extra when "isCreation" is true,
 * otherwise 0, which is the newest file. share and delete use the same index rule. Delete removes
 * the file and its list entry when opened from creations, and otherwise removes a media store row.
 * A banner ad is requested at start and hidden when there is no network.
 */
package com.syrotra.mirrorphotoframes.creations;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.syrotra.mirrorphotoframes.Constants;
import com.syrotra.mirrorphotoframes.KprogressHUD.KProgressHUD;
import com.syrotra.mirrorphotoframes.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class ImageViewPager extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    DisplayMetrics metrics;
    Point p1;
    int position;
    int width;
    int height;
    private ImageView view_image;
    private LinearLayout share;

    private KProgressHUD hud;
    private File[] listFile;
    private String path;
    private LinearLayout delete;
    private boolean onCreate = false;
    /**
     * Read from the "isCreation" extra. It chooses the index rule, whether delete is shown, and
     * how delete and back behave.
     */
    private boolean isFromCreations;
    private String mainimageuri;
    Bitmap myBitmap;
    static Bitmap b;
    private String pathfromtab2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pager);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The ad request is still made. Without a network the view is only hidden.
        if (!Constants.network(getApplicationContext())) {
            mAdView.setVisibility(View.GONE);
        }

        share = findViewById(R.id.share);
        delete = findViewById(R.id.delete_image);
        view_image = findViewById(R.id.viwe_image);


        setTitle("Saved Images");
        onCreate = true;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPreferences.edit();

        // This must run before the New_Gallery.imagePaths lookups below. It clears the shared list and
        // refills it newest first.
        getFromSdcard();


        metrics = getApplicationContext().getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        p1 = new Point();
        // p1 is the screen size divided by 1.2. A 1080x1920 screen gives 900x1600.
        p1.set((int) (width / 1.2), (int) (height / 1.2));

        // getExtras() must not be null. getInt returns 0 if "position" is absent. For creations
        // the index must be inside the refreshed list, or get throws IndexOutOfBoundsException.
        position = getIntent().getExtras().getInt("position");
        isFromCreations = getIntent().getExtras().getBoolean("isCreation", false);
        mainimageuri = getIntent().getExtras().getString("filepath", "");


        myBitmap = decodeFile(new File(New_Gallery.imagePaths.get(position)));

        if (isFromCreations) {
            delete.setVisibility(View.VISIBLE);
            view_image.setImageBitmap(myBitmap);
        } else {
            delete.setVisibility(View.GONE);
            // Outside creations the newest saved file is always shown, because the list is sorted
            // newest first.
            myBitmap = decodeFile(new File(New_Gallery.imagePaths.get(0)));
            view_image.setImageBitmap(myBitmap);
        }


        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Dialog dialog = new Dialog(ImageViewPager.this);
                // requestFeature has to come before setContentView, so this order must stay.
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                dialog.setContentView(R.layout.custom_dialog);
                dialog.setCancelable(true);
                // A transparent window background lets the custom dialog layout show its own
                // shape.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setGravity(Gravity.CENTER);

                dialog.findViewById(R.id.positive_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The file is deleted, its entry removed from the shared list, and the
                        // gallery is opened with CLEAR_TOP. That brings an existing gallery
                        // instance forward and closes the activities above it. If the file no
                        // longer exists, only the dialog is dismissed.
                        if (isFromCreations) {
                            File file = new File(New_Gallery.imagePaths.get(position));
                            if (file.exists()) {
                                file.delete();
                                New_Gallery.imagePaths.remove(position);
                                Intent i = new Intent(ImageViewPager.this, New_Gallery.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                ImageViewPager.this.finish();
                            }
                        } else {

                            // This branch does not delete the file directly. It removes a matching
                            // row from the media store and closes the viewer.
                            deleteFileFromMediaStore(getContentResolver(), new File(pathfromtab2));
                            ImageViewPager.this.finish();
                        }
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.negative_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();

            }
        });


        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                share("image/*");
            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed() already finishes this activity. From creations the gallery is then
        // started again.
        if (isFromCreations) {
            startActivity(new Intent(getApplicationContext(), New_Gallery.class));
            this.finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's home arrow goes through the same back handling.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Decodes a downsampled bitmap, or returns null if the file is missing or can't be read. Each
     * pass closes its stream. The first pass reads only the bounds. scale then doubles while both
     * halved sides stay at least 300. For example, 4000x3000 goes 1, 2, 4, 8 and stops when
     * 4000/8/2 = 250, giving 500x375.
     */
    private Bitmap decodeFile(File f) {
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream(f)) {
                BitmapFactory.decodeStream(in, null, o);
            }
            int scale = 1;
            int IMAGE_MAX_SIZE = 300;
            while (o.outWidth / scale / 2 >= IMAGE_MAX_SIZE && o.outHeight / scale / 2 >= IMAGE_MAX_SIZE) {
                scale *= 2;
            }
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            try (FileInputStream in = new FileInputStream(f)) {
                return BitmapFactory.decodeStream(in, null, o2);
            }
        } catch (IOException e) {
            return null;
        }
    }


    /**
     * Both overrides just forward to the AppCompat delegate.
     */
    @Override
    public ActionBar getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        getDelegate().setSupportActionBar(toolbar);
    }


    public void share(String type) {
        File imagefile;

        // Uses the same index rule as onCreate, so the shared file is the one on screen.
        if (isFromCreations) {
            imagefile = new File(New_Gallery.imagePaths.get(position));
        } else {
            imagefile = new File(New_Gallery.imagePaths.get(0));
        }

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType(type);
        Uri screenshotUri;
        // On API 23 and above a FileProvider content URI is used, with authority package name plus
        // ".provider_paths". That authority must match a provider declared by the app. Older
        // versions use a plain file URI.
        if (Build.VERSION.SDK_INT > 22) {
            screenshotUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider_paths", imagefile);
        } else {
            screenshotUri = Uri.fromFile(imagefile);
        }
        // The chosen target is unknown before the chooser opens. So read and write access is
        // granted to every activity that can handle this send intent.
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(sharingIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, screenshotUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        // Adds a promotional message with a store link next to the image.
        sharingIntent.putExtra(Intent.EXTRA_TEXT,
                "Try this app for free:https://play.google.com/store/apps/details?id=com.example.appsix");
        startActivity(Intent.createChooser(sharingIntent, "Share to"));
    }


    /**
     * Deletes rows in the external files table whose DATA column equals the file's canonical path.
     * If that fails with an IOException, the absolute path is used instead. If no row was removed
     * and the two paths differ, for example through a symbolic link, it tries again with the
     * absolute path.
     */
    public static void deleteFileFromMediaStore(final ContentResolver contentResolver,
                                                final File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        final Uri uri = MediaStore.Files.getContentUri("external");
        final int result = contentResolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
            }
        }
    }



    public void getFromSdcard() {
        // The shared list is emptied in place, so every holder of New_Gallery.imagePaths sees the refill.
        // If the folder is missing, the list stays empty.
        New_Gallery.imagePaths.clear();
        File file = new File(Environment.getExternalStorageDirectory(),
                "Mirror Frames");

        // A missing folder leaves the list empty. listFiles returns every entry in the folder, not
        // only images.
        if (file.isDirectory()) {
            listFile = file.listFiles();
            // Sorts by lastModified in descending order. A file changed at 2000 ms comes before
            // one changed at 1000 ms. Equal times return 0, so those files keep their listed
            // order.
            Arrays.sort(listFile, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {

                    if (o1.lastModified() > o2.lastModified()) {
                        return -1;
                    } else if (o1.lastModified() < o2.lastModified()) {
                        return +1;
                    } else {
                        return 0;
                    }
                }
            });


            for (File imagefile : listFile) {
                // Absolute paths are stored, so later File lookups do not depend on the working
                // directory.
                New_Gallery.imagePaths.add(imagefile.getAbsolutePath());
            }
        }
    }

}
