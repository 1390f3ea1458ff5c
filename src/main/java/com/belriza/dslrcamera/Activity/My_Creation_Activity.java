/*
 * Shows the saved images from the app's folder on external storage in a grid, newest first, with
 * each cell showing a thumbnail and the file name. Tapping a thumbnail opens a full-screen preview
 * dialog. The share icon opens a popup menu for deleting, renaming or sharing that file. loadFiles
 * fills the static creationPaths list, and the adapter keeps that same list object as its paths.
 * As a result, a delete through the adapter also shrinks creationPaths, and the preview reads
 * creationPaths by the static selectedIndex. Back, from the key or the on-screen button,
 * relaunches HomeActivity in a fresh task.
 */
package com.belriza.dslrcamera.Activity;

import imaging.ImageLoader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.OnScanCompletedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.PopupMenu.OnMenuItemClickListener;
import android.widget.TextView;
import android.widget.Toast;

import belriza.dslrcamera.AppConfig;
import belriza.dslrcamera.R;
import belriza.dslrcamera.SplashExit7.HomeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class My_Creation_Activity extends AppCompatActivity {
    /**
     * This list is shared by reference with CreationAdapter.paths. It is rebuilt as a new list on
     * every loadFiles call, so an adapter created earlier keeps the old list.
     */
    public static ArrayList<String> creationPaths;
    /**
     * Set when a thumbnail is tapped and read straight back to pick the preview image.
     */
    public static int selectedIndex;
    private ImageView backButton;
    private File[] files;
    private GridView gridView;
    private CreationAdapter adapter;

    /**
     * Builds a new path list from the folder under the external storage root. If that path is not
     * a directory, the list stays empty and the grid shows nothing.
     */
    public void loadFiles() {
        creationPaths = new ArrayList<>();
        creationPaths.clear();
        File file = new File(Environment.getExternalStorageDirectory(), "/" + AppConfig.folderName + "/");
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            this.files = files;
            // Newest files first
            Arrays.sort(files, new Comparator<File>() {
                public int compare(File f1, File f2) {
                    // For example, a file modified at time 2000 against one at 1000 returns -1, so
                    // the newer file sorts first. Equal times return 0, and Arrays.sort on objects
                    // is stable, so those files keep their listing order.
                    if (f1.lastModified() > f2.lastModified()) {
                        return -1;
                    }
                    return f1.lastModified() < f2.lastModified() ? 1 : 0;
                }
            });

            // Absolute paths are stored in the sorted order, so a grid position equals a list
            // index.
            for (File file1 : files) {
                creationPaths.add(file1.getAbsolutePath());
            }
        }
    }

    /**
     * Rereads the folder from disk and installs a fresh adapter, so the grid reflects renames and
     * the new sort order. The adapter's selection state starts over each time.
     */
    public void refreshAdapter() {
        loadFiles();
        adapter = new CreationAdapter(this, creationPaths);
        gridView.setAdapter(adapter);
    }

    /**
     * The key and the on-screen back button both lead here instead of returning to whichever
     * screen opened this one.
     */
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        // Home therefore opens as the root of a fresh task, and this screen leaves the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my__creation);
        this.gridView = (GridView) findViewById(R.id.gridview);
        this.backButton = ((ImageView) findViewById(R.id.fback));
        this.backButton = ((ImageView) findViewById(R.id.fback));
        // gridView must be looked up before this call, because refreshAdapter sets the adapter on
        // it.
        refreshAdapter();
        this.backButton.setOnClickListener(new OnClickListener() {
            @SuppressLint({"WrongConstant"})
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Binds one grid cell per path. The delete, rename and share actions all work on the path at
     * the position captured when the cell was bound.
     */
    public class CreationAdapter extends BaseAdapter {
        private Activity context;
        ArrayList<String> paths;
        SparseBooleanArray selectedItems;
        private LayoutInflater inflater = null;

        public CreationAdapter(Activity activity, ArrayList<String> data) {
            this.context = activity;
            this.paths = data;
            this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
            this.selectedItems = new SparseBooleanArray(this.paths.size());
        }

        /**
         * Scans the file into the media store first so that a content Uri exists for it. It then
         * sends an image SEND intent through a chooser, carrying the text and that Uri, from the
         * scan-completed callback.
         */
        public void shareImage(String txt, String destination) {

            MediaScannerConnection.scanFile(this.context, new String[]{destination}, null, new OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("image/*");
                    shareIntent.putExtra("android.intent.extra.TEXT", txt);
                    shareIntent.putExtra("android.intent.extra.STREAM", uri);
                    shareIntent.addFlags(524288);
                    context.startActivity(Intent.createChooser(shareIntent, "Share Video"));
                }
            });
        }

        public int getCount() {
            return this.paths.size();
        }

        /**
         * Returns the boxed position rather than the path. Callers wanting the path read paths
         * directly.
         */
        public Object getItem(int position) {
            return Integer.valueOf(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Uses the view-holder pattern: a row view is inflated only when none is recycled, and its
         * child views are cached in the tag so findViewById runs once per row view.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.list_gallary, parent, false);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.imgIcon);
                holder.label = (TextView) convertView.findViewById(R.id.lltxt);
                holder.shareButton = (ImageView) convertView.findViewById(R.id.sharedata);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.label.setSelected(true);
            holder.label.setText(new File(this.paths.get(position)).getName());
            ImageLoader.with(this.context).load(this.paths.get(position)).prepare().into(holder.icon);

            // The listeners are set again on every bind, so each one captures this bind's position
            // even when the row view was recycled from another position.
            holder.icon.setOnClickListener(new OnClickListener() {

                public void onClick(View arg0) {
                    getItemId(position);
                    // The preview reads creationPaths at this index. That works because
                    // creationPaths and paths are the same list, so the indexes agree.
                    My_Creation_Activity.selectedIndex = position;
                    final Dialog previewDialog = new Dialog(CreationAdapter.this.context, android.R.style.Theme_Translucent);
                    DisplayMetrics metrics = new DisplayMetrics();
                    CreationAdapter.this.context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    double screenHeight = metrics.heightPixels;
                    double screenWidth = metrics.widthPixels;
                    // FEATURE_NO_TITLE must be requested before setContentView, which otherwise
                    // throws.
                    previewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    previewDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    previewDialog.setContentView(R.layout.activity_full_screen_view);
                    // Sizes the dialog window to the full display size in pixels, taken from the
                    // default display's metrics.
                    previewDialog.getWindow().setLayout((int) screenWidth, (int) screenHeight);
                    previewDialog.setCanceledOnTouchOutside(true);
                    ((ImageView) previewDialog.findViewById(R.id.iv_image)).setImageURI(Uri.parse(creationPaths.get(selectedIndex)));
                    previewDialog.show();
                }
            });

            // Each tap builds a new popup from the sharedata menu. The chosen item id picks
            // delete, rename or share for this cell's file.
            holder.shareButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    PopupMenu popup = new PopupMenu(CreationAdapter.this.context, v);
                    popup.setOnMenuItemClickListener(new OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            Dialog dialog;
                            Builder alertDialogBuilder;
                            AlertDialog alertDialog;
                            switch (item.getItemId()) {
                                case R.id.delete:
                                    alertDialogBuilder = new Builder(CreationAdapter.this.context);
                                    alertDialogBuilder.setTitle("Delete");
                                    alertDialogBuilder.setMessage("Do You Want to Delete ?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Deletes the file only if it still exists, but the
                                            // path is removed from the list in either case.
                                            File myFile = new File(paths.get(position));
                                            if (myFile.exists()) {
                                                myFile.delete();
                                            }
                                            // This removes the entry from creationPaths too, since
                                            // both names refer to one list. notifyDataSetChanged
                                            // then rebinds the rows, so later rows pick up their
                                            // shifted positions.
                                            paths.remove(position);
                                            notifyDataSetChanged();
                                            if (paths.size() == 0) {
                                                Toast.makeText(context, "No Image Found..", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                                    alertDialog = alertDialogBuilder.create();
                                    alertDialog.show();
                                    break;
                                case R.id.rename:
                                    // The rename dialog cannot be dismissed by back or outside
                                    // touches; only its OK and Cancel buttons close it.
                                    dialog = new Dialog(CreationAdapter.this.context);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.rename_dialog);
                                    dialog.setCancelable(false);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    EditText renameInput = (EditText) dialog.findViewById(R.id.ren_edittext);
                                    TextView okButton = (TextView) dialog.findViewById(R.id.ren_ok);
                                    TextView cancelButton = (TextView) dialog.findViewById(R.id.ren_cancel);

                                    okButton.setOnClickListener(new OnClickListener() {
                                        public void onClick(View v) {
                                            // The dialog closes before any file work, so it closes
                                            // even when no rename happens.
                                            dialog.cancel();
                                            File currDir = new File(Environment.getExternalStorageDirectory() + "/" + AppConfig.folderName + "/");
                                            if (currDir.exists()) {
                                                String fileName = null;
                                                // Looks for a file with ".jpeg" in its name that
                                                // matches the tapped file's name, ignoring case. For
                                                // example, a tapped path ending in photo.jpeg
                                                // matches Photo.JPEG on disk only if that name also
                                                // contains the lowercase ".jpeg", so here it does
                                                // not match.
                                                for (File file : currDir
                                                        .listFiles()) {
                                                    if (file.isFile()) {
                                                        if (file.getName().contains(".jpeg")) {
                                                            if (file.getName().equalsIgnoreCase(new File(paths.get(position)).getName())) {
                                                                fileName = file.getName();
                                                                Log.d("LOGTAG", "fileName: " + fileName);
                                                            }
                                                        }
                                                    }
                                                }
                                                // With no such file chosen, nothing is renamed.
                                                File from = fileName == null ? null : new File(currDir, fileName);
                                                // The new name is the trimmed input plus ".jpeg", so
                                                // " trip " becomes trip.jpeg. A file that already has
                                                // that name is kept. renameTo's result is only logged.
                                                File to = new File(currDir, renameInput.getText().toString().trim() + ".jpeg");
                                                if (from != null && from.exists() && !to.exists()) {
                                                    boolean isRename = from.renameTo(to);
                                                    // Runs only when a rename was attempted. It reloads
                                                    // the folder so the grid shows the new name and the
                                                    // new order.
                                                    refreshAdapter();
                                                    Log.d("LOGTAG", "isRename: " + isRename);
                                                }
                                            }
                                        }
                                    });
                                    cancelButton.setOnClickListener(new OnClickListener() {
                                        public void onClick(View v) {
                                            dialog.cancel();
                                        }
                                    });
                                    dialog.show();
                                    break;
                                case R.id.share:
                                    alertDialogBuilder = new Builder(CreationAdapter.this.context);
                                    alertDialogBuilder.setTitle("Share");
                                    alertDialogBuilder.setMessage("Do You Want to Share ?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // The text is shareText followed by " Created By : "
                                            // and creatorName, so "Hi" and "Ann" give "Hi Created
                                            // By : Ann".
                                            shareImage(new StringBuilder(String.valueOf(AppConfig.shareText)).append(" Created By : ").append(AppConfig.creatorName).toString(), paths.get(position));
                                        }
                                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                                    alertDialog = alertDialogBuilder.create();
                                    alertDialog.show();
                                    break;
                            }
                            return false;
                        }
                    });
                    popup.inflate(R.menu.sharedata);
                    popup.show();
                }
            });
            System.gc();
            return convertView;
        }

        /**
         * Holds the three child views of one row view, stored as that view's tag.
         */
        class ViewHolder {
            ImageView icon;
            TextView label;
            ImageView shareButton;

            ViewHolder() {
            }
        }
    }
}
