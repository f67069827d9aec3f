/*
 * Edits one note either as plain text in noteEditText or as a drawing, where a SketchView sits
 * over backgroundEdit, an EditText that holds inserted sketch images and an optional photo or
 * saved background. onStart reads an entry flag from the intent and then loads a saved image, a
 * text note, a group item or a camera capture, and applyMode shows the editors and toolbar buttons
 * that fit the current mode. Text is saved as a TextNote through TextNoteDao. A drawing is
 * rendered to JPEG files in the saver, thumbnail and background folders and to a .pathinfo stroke
 * file, all sharing one base name, so each path is made from another by swapping the folder word.
 * Sharing saves first and then sends the file or text, and Weibo replies come back through
 * onComplete and onError. The fields dirty, hasImage, imagePath, defaultBackground and rotated are
 * shared state that decide whether saveImage runs and where it writes.
 */
package itop.mobile.simplenote;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.platformtools.BitmapUtil;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.net.RequestListener;

import itop.mobile.simplenote.database.TextNote;
import itop.mobile.simplenote.database.TextNoteDao;
import itop.mobile.simplenote.database.UsageStats;
import itop.mobile.simplenote.model.ServerApi;
import itop.mobile.simplenote.model.UserInfo;
import itop.mobile.simplenote.telephony.ContactsQuery;
import itop.mobile.simplenote.telephony.SubscriberIdUtil;
import itop.mobile.simplenote.util.BitmapLoader;
import itop.mobile.simplenote.util.DateUtil;
import itop.mobile.simplenote.util.FileHelper;
import itop.mobile.simplenote.util.TextHelper;
import itop.mobile.simplenote.font.FontsInfo;
import itop.mobile.simplenote.net.NetWorkMonitor;
import itop.mobile.simplenote.view.BottomMenuButton;
import itop.mobile.simplenote.view.GraffitiColorToolbar;
import itop.mobile.simplenote.view.SketchView;
import itop.mobile.simplenote.view.TextNoteEditText;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements RequestListener so that the StatusesAPI upload and update calls in shareToWeibo
 * report back through onComplete and onError.
 */
public class FingerPaint extends Activity implements RequestListener {

    TextNoteEditText noteEditText = null;

    EditText backgroundEdit = null;

    private BottomMenuButton changeModeButton = null;

    private BottomMenuButton deleteAllButton = null;

    private BottomMenuButton pasteButton = null;

    private BottomMenuButton spaceButton = null;

    private BottomMenuButton undoButton = null;

    private BottomMenuButton emailButton = null;

    private BottomMenuButton enterButton = null;

    private BottomMenuButton colorButton = null;

    private BottomMenuButton shareButton = null;

    private BottomMenuButton saveButton = null;

    /**
     * The value -1 means no color has been picked. applyMode re-applies the pen color only in
     * scrawl mode and only when this holds a toolbar id.
     */
    int selectedColorId = -1;

    GraffitiColorToolbar colorToolbar;

    private LinearLayout linearLayout = null;

    LinearLayout titleToolLayout = null;

    /**
     * Modes are compared as strings. toggleMode cycles 0, 1, 2 and back to 0, and every value
     * other than "0" is handled as a drawing mode.
     */
    String mode = null;// 0: text; 1: handwrite; 2: scrawl

    private TextNoteDao textNoteDao = null;

    SketchView sketchView = null;

    /**
     * Full path of the composed JPEG in the saver folder. The background, thumbnail and stroke
     * files are found by replacing "saver" in it. It stays null until an image is loaded or a new
     * drawing is saved for the first time.
     */
    String imagePath = null;

    /**
     * Set once an existing image is loaded or a new one is first saved. saveImage then overwrites
     * that note's files instead of creating new ones under a fresh time stamp.
     */
    private boolean hasImage = false;

    /**
     * When true, loadImage also loads the stroke file and changes imagePath to its saver form.
     * onStart sets it again for each browser or email entry, and loadImage clears it after that
     * first load.
     */
    private boolean initialLoad = true;

    /**
     * True while backgroundEdit shows the paper resource. Once a photo or a saved background is
     * applied it becomes false, and saveImage then also writes the background file.
     */
    boolean defaultBackground = true;

    /**
     * Set once a camera photo becomes the background. After that loadImage leaves the background
     * alone, onStart marks a drawing-mode note dirty, and the note-detail entry returns early.
     */
    private boolean rotated = false;

    /**
     * The text note being edited. A null rowId means it has not been stored yet, and saveTextNote
     * then matches rows by title.
     */
    TextNote textNote = null;

    List pendingItems = new ArrayList();

    boolean pendingSave = false;

    /**
     * Unsaved-change marker. insertSketchRegion and a drawing-mode camera return set it,
     * deleteLastImage may set or clear it, and saveImage and most onStart paths clear it.
     * saveIfNeeded, onBackPressed and refreshSearchResults read it.
     */
    boolean dirty = false;

    /**
     * Text kept by onPause. onStart puts it back in text mode when no entry flag matched.
     */
    private String lastText = null;

    /**
     * Static, so every instance shares one token. It must be set before shareToWeibo builds its
     * StatusesAPI from it.
     */
    static Oauth2AccessToken weiboToken;

    IWXAPI wxApiHandle;

    Weibo weiboClient = null;

    private AlertDialog dialog;

    /**
     * One listener instance is attached to all ten toolbar buttons in onCreate.
     */
    private View.OnClickListener clickListener = new FingerPaintToolbarClickListener(this);

    /**
     * Attached to both noteEditText and backgroundEdit, so edits in either mode reach the same
     * watcher.
     */
    private TextWatcher textWatcher = new FingerPaintTextWatcher(this);

    private Integer screenWidth, screenHeight;

    /**
     * One-character string that is reused for every sketch insertion. insertSketchRegion sets a
     * new ImageSpan on its single character, so each inserted image takes up exactly one character
     * in backgroundEdit.
     */
    private SpannableString placeholder = new SpannableString("1");

    /**
     * Returns a new bitmap with bmp1's size and config: bmp1 is drawn first and bmp2 on top at the
     * origin. Any part of bmp2 beyond bmp1's bounds is clipped, so merging a 480x800 editor cache
     * with a larger sketch keeps only 480x800.
     */
    private static Bitmap mergeBitmaps(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2, 0, 0, null);
        return bmOverlay;
    }

    /**
     * Maps a toolbar color id to its color resource and hands it to the sketch pen. Any id not
     * listed here falls back to black.
     */
    void selectColor(int id) {
        int selectColor;
        switch (id) {
            case R.id.color_toolbar_black_id:
                selectColor = getResources().getColor(R.color.paint_color_black);
                break;

            case R.id.color_toolbar_red_id:
                selectColor = getResources().getColor(R.color.paint_color_red);
                break;
            case R.id.color_toolbar_yellow_id:
                selectColor = getResources().getColor(R.color.paint_color_yellow);
                break;
            case R.id.color_toolbar_green_id:
                selectColor = getResources().getColor(R.color.paint_color_green);
                break;
            case R.id.color_toolbar_blue_id:
                selectColor = getResources().getColor(R.color.paint_color_blue);
                break;
            case R.id.color_toolbar_purple_id:
                selectColor = getResources().getColor(R.color.paint_color_purple);
                break;
            default:
                selectColor = getResources().getColor(R.color.paint_color_black);
                break;
        }
        sketchView.setPenColor(selectColor);
    }

    /**
     * Accepts either a thumbnail path or a saver path. Text mode hides the sketch view, so the
     * mode is first switched to scrawl. On the first load the strokes are read and imagePath is
     * rebased to the saver file. The path is then decoded only to check that it is readable.
     */
    private void loadImage(String imagePath) {
        if (!TextUtils.isEmpty(imagePath)) {

            if ("0".equals(mode)) {
                mode = "2";
                applyMode();
            }
            if (initialLoad) {
                String fontPath = "";
                if (imagePath.contains("thumbnail")) {
                    fontPath = imagePath.replace("thumbnail", "fontsInfo");
                } else if (imagePath.contains("saver")) {
                    fontPath = imagePath.replace("saver", "fontsInfo");
                }

                // Worked path: ".../thumbnail/123.jpg" becomes ".../fontsInfo/123.jpg" and then
                // ".../fontsInfo/123.pathinfo", the same name saveImage writes strokes to.
                FontsInfo fonts = FontsInfo.load(fontPath.replace(".jpg", ".pathinfo"));

                // Loaded strokes replace the current content: the text is cleared and the sketch
                // bitmap is reset before the fonts are drawn back.
                if (fonts != null) {
                    backgroundEdit.setText(null);
                    backgroundEdit.requestFocus();
                    backgroundEdit.setCursorVisible(true);
                    sketchView.resetBitmap();
                    sketchView.loadFonts(fonts);
                }

                // Later saves overwrite this saver file and its siblings instead of starting a new
                // time stamp.
                this.imagePath = imagePath.replace("thumbnail", "saver");

                initialLoad = false;
            }

            Bitmap bitmap = decodeBitmap(imagePath);

            // After a camera capture the photo is already the background, so it is not replaced
            // here. The readability check is skipped as well.
            if (!rotated) {
                if (!TextUtils.isEmpty(imagePath)) {
                    loadBackground(imagePath);
                }

                if (bitmap != null) {
                    hasImage = true;
                } else {
                    // An unreadable image ends the activity after the toast.
                    Toast.makeText(FingerPaint.this, getString(R.string.img_load_fail_str), Toast.LENGTH_SHORT).show();
                    this.finish();
                }
            }
        }
    }

    /**
     * The Handler is bound to the looper of the calling thread, so this must be called on the UI
     * thread. The runnable runs 100 ms later, once the view has settled.
     */
    void showKeyboardDelayed(boolean show) {
        new Handler().postDelayed(new FingerPaintKeyboardRunnable(this, show), 100);
    }

    /**
     * Makes the background path from a saver or thumbnail path, for example ".../saver/123.jpg"
     * becomes ".../background/123.jpg". If decoding fails it falls back to the paper resource. If
     * the path has neither word, nothing changes.
     */
    private void loadBackground(String path) {
        String backgroundPath = null;
        if (path.contains("saver")) {
            backgroundPath = path.replace("saver", "background");
        } else if (path.contains("thumbnail")) {
            backgroundPath = path.replace("thumbnail", "background");
        }

        if (!TextUtils.isEmpty(backgroundPath)) {
            Bitmap bitmap = decodeBitmap(backgroundPath);
            if (bitmap != null) {
                Drawable drawable = new BitmapDrawable(bitmap);

                backgroundEdit.setBackgroundDrawable(drawable);

                defaultBackground = false;
            } else {
                backgroundEdit.setBackgroundResource(R.drawable.paper_background);
                defaultBackground = true;
            }
        }
    }

    /**
     * Returns null for a null or empty path. Otherwise BitmapFactory.decodeFile returns null when
     * the file is missing or cannot be decoded, so callers only need a null check.
     */
    private static Bitmap decodeBitmap(String pathName) {
        Bitmap bitmap = null;

        if (!TextUtils.isEmpty(pathName) && pathName != null) {
            bitmap = BitmapFactory.decodeFile(pathName);
        }

        return bitmap;
    }

    /**
     * Appends the current time in milliseconds, for example prefix "img" with time 12345 gives
     * "img12345". The WeChat share methods use this as the transaction id.
     */
    static String createFileName(String prefix) {
        String fileName;
        if (prefix == null) {
            fileName = String.valueOf(System.currentTimeMillis());
        } else {
            fileName = prefix + System.currentTimeMillis();
        }

        return fileName;
    }

    /**
     * Inserts the clipboard text at the cursor, for example "abc" with the cursor at 1 and clip
     * "X" becomes "aXbc". A cursor at the end or at -1 takes the append path. An empty clipboard
     * changes nothing.
     */
    void pasteFromClipboard() {
        CharSequence clip = ((ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE)).getText();
        if (!TextUtils.isEmpty(clip)) {
            String text = clip.toString();
            if (!TextUtils.isEmpty(text)) {
                int selectionStart = noteEditText.getSelectionStart();
                Editable textEntity = noteEditText.getEditableText();
                if (selectionStart >= 0 && selectionStart < textEntity.length()) {
                    textEntity.insert(selectionStart, text);
                } else {
                    textEntity.append(text);
                }
            }
        }
    }

    /**
     * Removes the span that getSpans lists last and does nothing when there are none. The cursor
     * then moves one place left. A cursor at 0 or 1 goes to 0 and clears dirty, while a cursor at
     * 5 goes to 4 and sets dirty.
     */
    void deleteLastImage() {
        Spanned obj = backgroundEdit.getEditableText();
        ImageSpan[] imageSpans = obj.getSpans(0, obj.length(), ImageSpan.class);
        int selectionStart = backgroundEdit.getSelectionStart();
        // only the last image span is removed
        for (int i = imageSpans.length - 1; i >= 0; i--) {
            if (i == imageSpans.length - 1) {
                int spanStart = obj.getSpanStart(imageSpans[i]);
                int spanEnd = obj.getSpanEnd(imageSpans[i]);
                Editable textEntity = backgroundEdit.getText();
                textEntity.delete(spanStart, spanEnd);
                backgroundEdit.setText(textEntity);
            }
        }
        if (selectionStart <= 1) {
            backgroundEdit.setSelection(0);
            dirty = false;
        } else {
            backgroundEdit.setSelection(selectionStart - 1);
            dirty = true;
        }
        backgroundEdit.invalidate();
    }

    /**
     * Has three outcomes. A cached verified flag returns a UserInfo marked verified without going
     * to the network. With no network a notice is shown and null is returned. Otherwise the server
     * is queried with device and app details, and the reply is returned and cached only when it is
     * complete.
     */
    final UserInfo getUserInfo() {
        UserInfo result = null;
        UsageStats stat = NoteApplication.getInstance().getUsageStats();
        // The flag is stored as a string. Boolean.parseBoolean treats only "true", in any case, as
        // true.
        if (Boolean.parseBoolean(stat.isAccreditFlag)) {
            result = new UserInfo();
            result.isVerify = true;
        } else if (!NetWorkMonitor.isNetworkAvailable(getApplicationContext())) {
            NetWorkMonitor.showNetworkUnavailable(this);
        } else {
            ServerApi serverApi = NoteApplication.getInstance().getServerApi();
            Integer accountId = NoteApplication.getInstance().getAccountId();
            String wifiMac = NetWorkMonitor.getWifiMacAddress(this);
            String devId = NetWorkMonitor.getDeviceId(this);
            String phoneNum = NetWorkMonitor.getPhoneNumber(this);
            String model = Build.MODEL;
            String srcId = SubscriberIdUtil.getSubscriberId(this);

            String appVersion = null;
            try {
                PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                if (pinfo != null) {
                    // The version string joins name and code, for example versionName "1.2" and
                    // versionCode 5 give "1.2/5".
                    StringBuffer buff = new StringBuffer(String.valueOf(pinfo.versionName)).append("/").append(pinfo.versionCode);
                    appVersion = buff.toString();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            UserInfo info = serverApi.getAccountInfo(accountId, phoneNum, wifiMac, devId, model, appVersion, srcId, "0");

            // A reply counts only when isVerify is set and key is non-empty. The cached flag is
            // the string form of isVerify, so a false verdict is stored as "false" and the server
            // is asked again next time.
            if (info != null && info.isVerify != null && !TextUtils.isEmpty(info.key)) {
                stat.isAccreditFlag = String.valueOf(info.isVerify);
                NoteApplication.getInstance().setUsageStats(stat);
                result = info;
            }
        }

        return result;
    }

    /**
     * Returns true only when backgroundEdit has no image spans and the sketch view reports no
     * drawing. Plain text and a photo background do not count, which is why callers also check
     * defaultBackground.
     */
    final boolean hasNoContent() {
        boolean result = false;

        Spanned obj = backgroundEdit.getEditableText();
        ImageSpan[] imageSpans = obj.getSpans(0, obj.length(), ImageSpan.class);
        boolean drawable = sketchView.isDrawing();

        if (imageSpans == null || imageSpans.length == 0) {
            if (drawable == false) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Conditions are checked in order: unsaved edits or a stroke in progress, then drawn strokes,
     * then a new note that has text, then an existing note whose strokes were cleared but which
     * has a custom background or inserted images. If none holds, nothing is written.
     */
    final void saveIfNeeded() {
        boolean isTouching = sketchView.isTouching();
        if (dirty || isTouching) {
            saveImage();
        } else {
            if (sketchView.isDrawing()) {
                saveImage();
            } else {
                if (TextUtils.isEmpty(imagePath) && !TextUtils.isEmpty(backgroundEdit.getText().toString())) {
                    saveImage();
                } else if (!TextUtils.isEmpty(imagePath) && sketchView.isFontCleared() && !defaultBackground) {
                    saveImage();
                } else {
                    Spanned obj = backgroundEdit.getEditableText();
                    ImageSpan[] imageSpans = obj.getSpans(0, obj.length(), ImageSpan.class);

                    if (!TextUtils.isEmpty(imagePath) && sketchView.isFontCleared() && defaultBackground
                            && (imageSpans != null && imageSpans.length > 0)) {
                        saveImage();
                    }
                }
            }
        }
    }

    /**
     * Merges backgroundEdit's drawing cache, which holds the background, text and image spans,
     * with the sketch bitmap. It writes the background, the full image and a 148x207 thumbnail as
     * JPEGs and then the stroke file, all named by one time stamp or by imagePath. If either
     * source bitmap is null, nothing is written and dirty stays as it was.
     */
    private void saveImage() {

        backgroundEdit.setDrawingCacheEnabled(true);
        Bitmap bitmap = backgroundEdit.getDrawingCache();

        Bitmap sketchMap = sketchView.getSketchBitmap();

        if (bitmap != null && sketchMap != null) {

            Bitmap fingerBitmap = mergeBitmaps(bitmap, sketchMap);

            if (fingerBitmap != null) {
                if (fingerBitmap == null) {
                    Toast.makeText(FingerPaint.this, "save image error", Toast.LENGTH_SHORT).show();
                    FingerPaint.this.finish();
                } else {

                    // A single time stamp names the new background, saver and thumbnail files, so
                    // their names stay matched when imagePath is not yet set.
                    long currentTime = System.currentTimeMillis();

                    File saverDirFile = new File(FileHelper.saverDir);
                    if (!saverDirFile.exists()) {
                        saverDirFile.mkdirs();
                    }
                    File thumbnailDirFile = new File(FileHelper.thumbnailDir);
                    if (!thumbnailDirFile.exists()) {
                        thumbnailDirFile.mkdirs();
                    }

                    File backgroundDirFile = new File(FileHelper.backgroundDir);
                    if (!backgroundDirFile.exists()) {
                        backgroundDirFile.mkdirs();
                    }

                    try {
                        File tempFile = getTempFile();
                        // For a custom background the text is cleared, the drawing cache is read
                        // again and written as the background JPEG, and then the same Editable is
                        // put back.
                        if (!defaultBackground && tempFile != null) {
                            Editable textEntity = backgroundEdit.getEditableText();
                            backgroundEdit.setText("");

                            Bitmap editBitmap = backgroundEdit.getDrawingCache();

                            if (editBitmap != null) {
                                FileOutputStream bgOut = null;

                                // An existing note overwrites the background file next to
                                // imagePath. A new note gets a background file named by the shared
                                // time stamp.
                                if (hasImage == true && !TextUtils.isEmpty(this.imagePath)) {
                                    String bgPath = this.imagePath.replace("saver", "background");
                                    bgOut = new FileOutputStream(bgPath);
                                } else {
                                    bgOut = new FileOutputStream(backgroundDirFile.getPath() + "/" + currentTime + ".jpg");
                                }
                                editBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bgOut);
                                bgOut.close();
                            }

                            backgroundEdit.setText(textEntity);
                        }

                        // JPEG keeps no alpha, so the merged image is drawn over an opaque gray
                        // base and any transparent area comes out gray instead of undefined.
                        Bitmap canvasBitmap = Bitmap.createBitmap(fingerBitmap.getWidth(), fingerBitmap.getHeight(),
                                Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(canvasBitmap);
                        canvas.drawColor(Color.GRAY);
                        canvas.save(Canvas.ALL_SAVE_FLAG);
                        canvas.restore();

                        if (canvasBitmap != null) {
                            // Scaling to its own size gives a copy, so canvasBitmap can be
                            // recycled right after the merge.
                            Bitmap scaledBitmap = Bitmap.createScaledBitmap(canvasBitmap, canvasBitmap.getWidth(),
                                    canvasBitmap.getHeight(), false);

                            Bitmap textBitmap = mergeBitmaps(scaledBitmap, fingerBitmap);
                            canvasBitmap.recycle();
                            canvasBitmap = null;

                            if (textBitmap != null) {

                                // Only the first save of a new drawing fixes imagePath. Later
                                // saves overwrite that same saver file.
                                if (TextUtils.isEmpty(imagePath) && hasImage == false) {
                                    imagePath = saverDirFile.getPath() + "/" + currentTime + ".jpg";
                                    hasImage = true;
                                }

                                FileOutputStream out = new FileOutputStream(this.imagePath);
                                textBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                out.close();

                                Bitmap saverBitmap = textBitmap;

                                if (textBitmap != null) {
                                    // The thumbnail is always 148x207 whatever the source aspect
                                    // ratio, and the mask is scaled to the same size and drawn
                                    // over it.
                                    Bitmap smallBitmap = Bitmap.createScaledBitmap(textBitmap, 148, 207, false);

                                    if (smallBitmap != null) {
                                        saverBitmap = smallBitmap;
                                    }

                                    BitmapDrawable maskDrawable = (BitmapDrawable)getResources().getDrawable(
                                            R.drawable.paper_small_mask);

                                    Bitmap maskBitmap = Bitmap.createScaledBitmap(maskDrawable.getBitmap(), 148, 207, false);

                                    if (maskBitmap != null) {
                                        saverBitmap = mergeBitmaps(saverBitmap, maskBitmap);
                                    }
                                }

                                // textBitmap is recycled only after the thumbnail has been scaled
                                // from it.
                                textBitmap.recycle();
                                textBitmap = null;

                                if (saverBitmap != null) {
                                    FileOutputStream thumbOut = null;

                                    // The thumbnail path comes from imagePath, for example
                                    // ".../saver/123.jpg" becomes ".../thumbnail/123.jpg".
                                    if (hasImage == true && !TextUtils.isEmpty(this.imagePath)) {
                                        String thumbPath = this.imagePath.replace("saver", "thumbnail");
                                        thumbOut = new FileOutputStream(thumbPath);
                                    } else {
                                        thumbOut = new FileOutputStream(thumbnailDirFile.getPath() + "/" + currentTime + ".jpg");
                                    }
                                    saverBitmap.compress(Bitmap.CompressFormat.JPEG, 100, thumbOut);
                                    thumbOut.close();
                                    saverBitmap.recycle();
                                    saverBitmap = null;
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    File fontInfoFile = new File(FileHelper.fontsInfoDir);
                    if (!fontInfoFile.exists()) {
                        fontInfoFile.mkdirs();
                    }

                    String filePath = null;

                    // The stroke file sits next to the image, for example ".../saver/123.jpg"
                    // becomes ".../fontsInfo/123.pathinfo", which is what loadImage reads back.
                    if (hasImage && !TextUtils.isEmpty(this.imagePath)) {
                        filePath = this.imagePath.replace("saver", "fontsInfo");
                        filePath = filePath.replace(".jpg", ".pathinfo");
                    } else {
                        filePath = FileHelper.fontsInfoDir + currentTime + ".pathinfo";
                    }

                    sketchView.save(filePath);
                }
            }

            // The drawing cache is released and dirty is cleared only in this branch, where both
            // bitmaps existed.
            backgroundEdit.destroyDrawingCache();
            backgroundEdit.setDrawingCacheEnabled(false);

            dirty = false;
        }
        return;
    }

    /**
     * Always the same temp.jpg in the system files folder, and the folder is created if needed. It
     * is the camera output target and is read back in onActivityResult.
     */
    private static File getTempFile() {
        File dir = new File(FileHelper.systemFilesDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return new File(FileHelper.systemFilesDir + "temp.jpg");
    }

    /**
     * A null or empty mode does nothing. An unknown value keeps its value but applyMode still
     * runs, and any non-"0" value is laid out as scrawl.
     */
    final void toggleMode() {

        if (!TextUtils.isEmpty(mode)) {
            if ("0".equals(mode)) {
                mode = "1";
            } else if ("1".equals(mode)) {
                mode = "2";
            } else if ("2".equals(mode)) {
                mode = "0";
            }
            applyMode();
        }

    }

    /**
     * Every value other than "0" shows the drawing editor. "1" is handwriting with a black pen and
     * space and enter buttons. Any other non-"0" value is scrawl with clear and color buttons. "0"
     * shows the lined text editor.
     */
    private void applyMode() {

        if (!"0".equals(mode)) {
            ((SimpleNoteActivityGroup)getParent()).setSearchMode(false);
            backgroundEdit.setVisibility(View.VISIBLE);
            noteEditText.setVisibility(View.GONE);
            this.sketchView.setVisibility(View.VISIBLE);
            this.pasteButton.setVisibility(View.GONE);
            this.emailButton.setVisibility(View.GONE);
            this.undoButton.setVisibility(View.VISIBLE);
            this.shareButton.setVisibility(View.VISIBLE);
            this.saveButton.setVisibility(View.VISIBLE);

            if ("1".equals(mode)) {
                changeModeButton.setup(R.drawable.content_smaller_highlight, R.drawable.content_smaller, getString(R.string.toolbar_mode_handwrite_title));
                deleteAllButton.setVisibility(View.GONE);
                colorButton.setVisibility(View.GONE);
                spaceButton.setVisibility(View.VISIBLE);
                enterButton.setVisibility(View.VISIBLE);
                backgroundEdit.requestFocus();
                backgroundEdit.setCursorVisible(true);
                backgroundEdit.setEnabled(true);
                backgroundEdit.setFocusableInTouchMode(true);
                colorToolbar.setVisibility(View.GONE);
                this.sketchView.setPenColor(Color.BLACK);
            } else {
                changeModeButton.setup(R.drawable.content_nosmaller_highlight, R.drawable.content_nosmaller, getString(R.string.toolbar_mode_scrawl_title));
                deleteAllButton.setVisibility(View.VISIBLE);
                colorButton.setVisibility(View.VISIBLE);
                spaceButton.setVisibility(View.GONE);
                enterButton.setVisibility(View.GONE);
                // In scrawl mode backgroundEdit can no longer take focus and hides its cursor.
                // Handwriting mode gives it focus.
                backgroundEdit.setFocusable(false);
                backgroundEdit.setCursorVisible(false);

                if (selectedColorId != -1) {
                    selectColor(selectedColorId);
                }
            }

            // A custom background is read again from the file next to imagePath. If there is no
            // path or decoding fails, the drawable already set stays, which keeps a camera photo
            // that has not been saved.
            if (defaultBackground) {
                backgroundEdit.setBackgroundResource(R.drawable.paper_background);
            } else {
                if (!TextUtils.isEmpty(this.imagePath)) {
                    String bgPath = this.imagePath.replace("saver", "background");
                    if (!TextUtils.isEmpty(bgPath)) {

                        Bitmap bitmap = decodeBitmap(bgPath);

                        if (bitmap != null) {
                            Drawable drawable = new BitmapDrawable(bitmap);

                            backgroundEdit.setBackgroundDrawable(drawable);
                        }
                    }
                }
            }
        } else {
            changeModeButton.setup(R.drawable.content_text_highlight, R.drawable.content_text, getString(R.string.toolbar_mode_text_title));
            backgroundEdit.setVisibility(View.GONE);
            noteEditText.setVisibility(View.VISIBLE);
            this.sketchView.setVisibility(View.INVISIBLE);
            colorToolbar.setVisibility(View.GONE);

            deleteAllButton.setVisibility(View.GONE);
            spaceButton.setVisibility(View.GONE);
            enterButton.setVisibility(View.GONE);
            colorButton.setVisibility(View.GONE);
            this.pasteButton.setVisibility(View.VISIBLE);
            this.undoButton.setVisibility(View.VISIBLE);
            this.emailButton.setVisibility(View.VISIBLE);
            this.shareButton.setVisibility(View.VISIBLE);
            this.saveButton.setVisibility(View.VISIBLE);

            noteEditText.setEnabled(true);
            noteEditText.setFocusableInTouchMode(true);
            int color = getResources().getColor(R.color.list_view_actionup_color);
            noteEditText.setBackgroundColor(color);

            noteEditText.enableLines();
            float fontSize = getFontSize();
            noteEditText.setTextSize(fontSize);
            // Entering text mode empties noteEditText, so callers that load text must set it after
            // applyMode or toggleMode.
            noteEditText.setText("");
        }

        linearLayout.invalidate();

    }

    /**
     * Refuses to share an empty note: in a drawing mode that means no images, no strokes and the
     * default background, and in text mode empty text. Otherwise it lists the platforms for
     * FingerPaintOptionClickListener.
     */
    void showShareDialog() {
        if (!"0".equals(mode)) {
            if (hasNoContent() && defaultBackground) {
                Toast.makeText(this, getString(R.string.text_write_no_content), Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (TextUtils.isEmpty(noteEditText.getText().toString())) {
            Toast.makeText(this, getString(R.string.text_write_empty_str), Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(this).setTitle(getString(R.string.share_to_open_platform))
                .setItems(getResources().getStringArray(R.array.array_open_platform), new FingerPaintOptionClickListener(this)).show();
    }

    void saveNote() {
        if (!"0".equals(mode)) {
            if (hasNoContent() && defaultBackground) {
                Toast.makeText(this, getString(R.string.text_write_no_content), Toast.LENGTH_SHORT).show();
                return;
            }
            // addLastFont runs before saveIfNeeded here and in each drawing-mode share path. The
            // success toast is shown even when saveIfNeeded wrote nothing.
            sketchView.addLastFont();
            saveIfNeeded();
            Toast.makeText(this, getString(R.string.text_save_success_str), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, BrowserActivity.class);
            ((SimpleNoteActivityGroup)getParent()).startChildActivity(intent);
            ((SimpleNoteActivityGroup)getParent()).selectMenuItem(R.id.top_menu_handnote_id);
        } else {
            if (TextUtils.isEmpty(noteEditText.getText().toString())) {
                Toast.makeText(this, getString(R.string.text_write_empty_str), Toast.LENGTH_SHORT).show();
                return;
            }
            // In text mode the view moves to the text note list only when the save reports
            // success. The title below is updated on both paths, but not after an early return.
            if (saveTextNote()) {
                Toast.makeText(this, getString(R.string.text_save_success_str), Toast.LENGTH_SHORT).show();
                noteEditText.setText("");
                Intent intent = new Intent(this, TextNoteActivity.class);
                ((SimpleNoteActivityGroup)getParent()).startChildActivity(intent);
                ((SimpleNoteActivityGroup)getParent()).selectMenuItem(R.id.top_menu_textnote_id);
            }
        }
        ((SimpleNoteActivityGroup)getParent()).setTitle(getString(R.string.over_turn_note_title));
    }

    /**
     * The title is the first 15 characters, for example "Meeting notes for Monday" gives "Meeting
     * notes f". A note with a rowId is updated if that row exists, or inserted otherwise. A new
     * note, or one without a rowId, is matched by title instead.
     */
    final boolean saveTextNote() {

        String content = noteEditText.getText().toString();
        boolean result = false;

        if (TextUtils.isEmpty(content)) {
            result = false;
        } else {
            if (textNoteDao == null) {
                textNoteDao = NoteApplication.getInstance().getTextNoteDao();
            }

            String title = null;
            if (content.length() < 15) {
                title = content;
            } else {
                title = content.substring(0, 15);
            }

            String time = DateUtil.getCurrentTime();

            if (textNote == null) {
                textNote = new TextNote();
            } else if (textNote.rowId != null) {
                textNote.title = title;
                textNote.content = content;

                textNote.time = time;
                textNote.type = 0;
                textNote.count = TextHelper.displayWidth(content);

                List<TextNote> notes = new ArrayList<TextNote>();
                TextNote note = textNoteDao.findById(textNote.rowId);
                notes.add(textNote);

                if (note != null && note.rowId > 0) {
                    result = textNoteDao.updateAll(notes) >= 1;
                } else {
                    result = textNoteDao.insertAll(notes) >= 1;
                }

                return result;
            }

            textNote.rowId = null;
            textNote.title = title;
            textNote.content = content;

            textNote.time = time;
            textNote.type = 0;
            textNote.count = TextHelper.displayWidth(content);

            // Single quotes are doubled for the SQL literal, for example a title of it's becomes
            // 'it''s'.
            String titleStr = "TEXTNOTE_TITLE='" + textNote.title.replace("'", "''") + "'";
            List<TextNote> list = textNoteDao.queryWithArgs(titleStr, null, null);

            Integer id = -1;

            // Every row with the same title gets the new content, and the rowId of the last row in
            // the list is kept. With no match a new row is inserted and its id is stored.
            if (list.size() > 0) {
                for (TextNote element : list) {
                    id = element.rowId;
                    element.content = textNote.content;
                }
                textNoteDao.updateAll(list);
            } else {
                id = (int)textNoteDao.insert(textNote);
            }
            textNote.rowId = id;
            result = true;
        }

        return result;
    }

    /**
     * Setting index 0 gives 28, 1 gives 22, 2 gives 16, and any other value falls back to 22.
     */
    private static float getFontSize() {
        float result = 22f;
        int fontSize = NoteApplication.getInstance().getAppSettings().fontSizeIndex;
        switch (fontSize) {
            case 0:
                result = 28f;
                break;
            case 1:
                result = 22f;
                break;
            case 2:
                result = 16f;
                break;
            default:
                result = 22f;
                break;
        }

        return result;
    }

    /**
     * In a drawing mode the note is saved and the saver JPEG is uploaded with the app name and the
     * current time as status text. In text mode the text itself is posted. With a null imagePath
     * nothing is sent. Results arrive through onComplete and onError.
     */
    void shareToWeibo() {
        StatusesAPI weiboApi = new StatusesAPI(weiboToken);
        if (!"0".equals(mode)) {
            sketchView.addLastFont();
            saveIfNeeded();
            if (imagePath != null) {
                if (!new File(imagePath).exists()) {
                    String string = getString(R.string.send_img_file_not_exist);
                    Toast.makeText(this, string + " path = " + imagePath,
                            Toast.LENGTH_LONG).show();
                } else {
                    weiboApi.upload(new StringBuilder(getString(R.string.come_from_app_name))
                            .append(DateUtil.format("HH:mm:ss")).toString(), imagePath, this);
                }
            }
        } else {
            String content = noteEditText.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                // The status is cut to 140 characters, so 200 characters send the first 140 and 90
                // are sent whole.
                weiboApi.update(content.length() >= 140 ? content.substring(0, 140) : content, this);
            } else {
                Toast.makeText(this, getString(R.string.send_weibo_content_empty), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * In a drawing mode the saved file is sent as an image message with a 150x150 PNG thumbnail,
     * and in text mode the text is sent as both body and description. Each request gets a
     * time-based transaction id.
     */
    void shareToWeChat() {
        if (!"0".equals(mode)) {
            sketchView.addLastFont();
            saveIfNeeded();
            if (imagePath != null) {
                if (!new File(imagePath).exists()) {
                    String string = getString(R.string.send_img_file_not_exist);
                    Toast.makeText(this, string + " path = " + imagePath,
                            Toast.LENGTH_LONG).show();
                } else {
                    WXImageObject imageObject = new WXImageObject();
                    imageObject.setImagePath(imagePath);
                    WXMediaMessage message = new WXMediaMessage();
                    message.mediaObject = imageObject;
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                    // The thumbnail is 150x150 whatever the aspect ratio. The full bitmap is
                    // recycled only after the scaled copy exists.
                    Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                    bitmap.recycle();
                    message.thumbData = BitmapUtil.toPngBytes(thumbBitmap);
                    SendMessageToWX.Req request = new SendMessageToWX.Req();
                    request.transaction = createFileName("img");
                    request.message = message;
                    wxApiHandle.sendReq(request);
                }
            }
        } else {
            String content = noteEditText.getText().toString();
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(this, getResources().getString(R.string.send_weibo_content_empty), Toast.LENGTH_LONG).show();
            } else {
                WXTextObject textObject = new WXTextObject();
                textObject.text = content;
                WXMediaMessage message = new WXMediaMessage();
                message.mediaObject = textObject;
                message.description = content;
                SendMessageToWX.Req request = new SendMessageToWX.Req();
                request.transaction = createFileName("text");
                request.message = message;
                wxApiHandle.sendReq(request);
            }
        }
    }

    /**
     * In a drawing mode the intent starts as VIEW and becomes SEND with the saved JPEG attached
     * only when the file exists, and its subject is the current time. In text mode the text is
     * sent as plain text.
     */
    void shareByEmail() {
        if (!"0".equals(mode)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:user@mail.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, DateUtil.getCurrentTime());
            sketchView.addLastFont();
            saveIfNeeded();
            if (imagePath != null) {
                File file = new File(imagePath);
                if (!file.exists()) {
                    String string = getString(R.string.send_img_file_not_exist);
                    Toast.makeText(this, string + " path = " + imagePath,
                            Toast.LENGTH_LONG).show();
                } else {
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.img_appendix_str));
                    startActivity(intent);
                }
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:user@mail.example"));
            intent.setType("text/plain");
            String content = noteEditText.getText().toString();
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(this, getResources().getString(R.string.send_weibo_content_empty), Toast.LENGTH_LONG).show();
            } else {
                // Content shorter than 15 characters is used whole as the subject. Otherwise the
                // first 10 characters are used, so 20 characters give a 10-character subject.
                intent.putExtra(Intent.EXTRA_SUBJECT, content.length() < 15 ? content : content.substring(0, 10));
                intent.putExtra(Intent.EXTRA_TEXT, content);
                startActivity(intent);
            }
        }
    }

    /**
     * The text note is saved first, so the model passed to the SMS screen carries its rowId.
     */
    void sendBySms() {
        if (TextUtils.isEmpty(noteEditText.getText().toString())) {
            Toast.makeText(this, getString(R.string.text_write_empty_str), Toast.LENGTH_SHORT).show();
        } else {
            saveTextNote();
            Intent intent = new Intent(this, QuickSendSmsActivity.class);
            if (textNote == null) {
                textNote = new TextNote();
            }
            intent.putExtra("text_note_model_data", textNote);
            startActivity(intent);
        }
    }

    /**
     * runOnUiThread makes the follow-up run on the UI thread whichever thread the listener is
     * called on.
     */
    @Override
    public final void onComplete() {
        runOnUiThread(new FingerPaintShareRunnable(this));
    }

    /**
     * The list holds left, top, right and bottom as Integers. Negative corners are clamped to 0
     * and the region is clipped to the sketch bitmap. For example, with 480x800 and
     * [-10,20,500,100] you get x 0, y 20, w 480, h 80. Empty regions return, but dirty is set
     * before that check.
     */
    public final void insertSketchRegion(ArrayList p) {
        if (p.size() > 0) {
            dirty = true;
            Bitmap bitmap = sketchView.getBitmap();

            int maxWidth = bitmap.getWidth();
            int maxHeight = bitmap.getHeight();

            int x = (Integer)p.get(0);
            if (x < 0) {
                x = 0;
            }
            int y = (Integer)p.get(1);
            if (y < 0) {
                y = 0;
            }
            int w = ((Integer)p.get(2)) - x;
            if (w <= 0) {
                return;
            }
            if (w + x > maxWidth) {
                w = maxWidth - x;
            }
            int h = ((Integer)p.get(3)) - y;
            if (h <= 0) {
                return;
            }
            if (h + y > maxHeight) {
                h = maxHeight - y;
            }
            Bitmap destBitmap = Bitmap.createBitmap(bitmap, x, y, w, h);

            // Regions under 60 wide and 80 tall are kept at their size. Anything else becomes
            // 115x115, so 40x50 stays as it is and 40x90 is scaled.
            if (w < 60 && h < 80) {
                destBitmap = Bitmap.createBitmap(destBitmap);
            } else {
                destBitmap = Bitmap.createScaledBitmap(destBitmap, 115, 115, false);
            }

            // The image character goes in at the cursor and the cursor moves past it. The extra
            // line spacing keeps rows of inline images apart.
            int selectionStart = backgroundEdit.getSelectionStart();
            ImageSpan span = new ImageSpan(destBitmap);
            placeholder.setSpan(span, placeholder.length() - 1, placeholder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (backgroundEdit != null) {
                Editable textEntity = backgroundEdit.getText();

                textEntity.insert(selectionStart, placeholder);
                backgroundEdit.setText(textEntity);

                int length = placeholder.length();

                backgroundEdit.setSelection(selectionStart + length);
            }

            backgroundEdit.setLineSpacing(10.0f, 1.0f);

        }
    }

    /**
     * Joins the contents of the given notes. For type 1 notes the title is read as a contact id,
     * and that contact's emails, postal addresses and organizations follow a comma. The result
     * replaces everything after the last punctuation mark of the current text.
     */
    public final void insertNotesText(List items) {

        boolean firstTime = getIntent().getBooleanExtra("finger_paint_first_time", false);

        if (items != null && !items.isEmpty()) {
            StringBuffer buff = new StringBuffer();
            for (int i = 0; i < items.size(); i++) {
                TextNote note = (TextNote)items.get(i);
                buff.append(note.content);
                if (note.type != null && note.type == 1) {
                    buff.append(",");

                    String contact = note.title;
                    if (!TextUtils.isEmpty(contact)) {
                        Integer contactId = Integer.valueOf(contact);

                        if (contactId != null && contactId != 0) {

                            StringBuffer subBuff = new StringBuffer();

                            ContactsQuery.getInstance();
                            String emailString = ContactsQuery.getEmails(this, contactId);
                            if (!TextUtils.isEmpty(emailString)) {
                                subBuff.append(emailString);
                            }

                            ContactsQuery.getInstance();
                            String addressBuilderString = ContactsQuery.getPostalAddresses(this, contactId);

                            if (!TextUtils.isEmpty(addressBuilderString)) {
                                subBuff.append(addressBuilderString);
                            }

                            ContactsQuery.getInstance();
                            String orgnizeString = ContactsQuery.getOrganizations(this, contactId);
                            if (!TextUtils.isEmpty(orgnizeString)) {
                                subBuff.append(orgnizeString);
                            }

                            contact = subBuff.toString();

                        } else {
                            contact = null;
                        }

                    } else {
                        contact = null;
                    }

                    buff.append(contact);
                }
            }

            String content = noteEditText.getText().toString();

            String finalContent = null;
            // Worked example: with "Hi, Bo" and last mark "," the text "Hi," is kept and the
            // joined items follow. With no punctuation the whole text is replaced.
            String last = TextHelper.lastPunctuation(content);
            if (TextUtils.isEmpty(last)) {
                finalContent = buff.toString();

            } else {
                int index = content.lastIndexOf(last);
                String string = content.substring(0, index + 1);
                finalContent = string + buff.toString();
            }
            noteEditText.setText(finalContent);
            noteEditText.setSelection(finalContent.length());
            // The keyboard is shown here only on the first-time entry. onStart shows it in the
            // other cases.
            if (firstTime) {
                showKeyboardDelayed(true);
            }

        } else {
            if (firstTime) {
                showKeyboardDelayed(true);
            }
        }

        return;
    }

    /**
     * The failure runnable is posted to the UI thread the same way as onComplete.
     */
    @Override
    public final void onError() {
        runOnUiThread(new FingerPaintSendFailRunnable(this));
    }

    /**
     * Runs for a new or unsaved note, or whenever dirty is set. The keyword is the text after the
     * last punctuation mark, for example "Call mom. buy mi" gives " buy mi" with its leading
     * space. Matches are ordered by type, then count, then newest time first.
     */
    public final void refreshSearchResults() {
        if (textNote == null || (textNote != null && textNote.rowId == null) || dirty) {
            String content = noteEditText.getText().toString();
            if (TextUtils.isEmpty(content)) {
                ((SimpleNoteActivityGroup)getParent()).showIntelligentResults("", null);
            } else {
                if (textNoteDao == null) {
                    textNoteDao = NoteApplication.getInstance().getTextNoteDao();
                }

                String keyword = null;
                String last = TextHelper.lastPunctuation(content);
                if (!TextUtils.isEmpty(last)) {
                    int index = content.lastIndexOf(last);
                    keyword = content.substring(index + 1);
                } else {
                    keyword = content;
                }
                if (!TextUtils.isEmpty(keyword)) {
                    StringBuffer buff = new StringBuffer();

                    buff.append("TEXTNOTE_CONTENT LIKE '%").append(keyword.replace("'", "''")).append("%'");

                    List<TextNote> searchList = textNoteDao.queryWithSelection(buff.toString(), "TEXTNOTE_TYPE ASC,TEXTNOTE_COUNT ASC,TEXTNOTE_TIME DESC ");
                    ((SimpleNoteActivityGroup)getParent()).showIntelligentResults(keyword, searchList);
                } else {
                    ((SimpleNoteActivityGroup)getParent()).showIntelligentResults("", null);
                }

            }
        }
    }

    /**
     * Inserts the region from (0,0) to (480,480). Clipping to the sketch bitmap applies, and on
     * any bitmap at least 60 pixels wide the region is scaled to 115x115.
     */
    public final void insertDefaultRegion() {
        int width = 480;
        int height = 480;
        int x = 0;
        int y = 0;
        ArrayList coord = new ArrayList();
        coord.add(x);
        coord.add(y);
        coord.add(width);
        coord.add(height);
        insertSketchRegion(coord);
    }

    /**
     * Appends at the end of the text, not at the cursor.
     */
    public final void appendNewLine() {
        backgroundEdit.getText().append("\n");
    }

    public final String getMode() {
        return mode;
    }

    public final String getContentText() {
        return noteEditText.getText().toString();
    }

    /**
     * Returns -1 when no note is loaded or the note has not been stored.
     */
    public final int getNoteId() {
        if (textNote != null && textNote.rowId != null) {
            return textNote.rowId;
        }
        return -1;
    }

    public final FontsInfo getFontsInfo() {
        return sketchView.getFontsInfo();
    }

    public final String getImagePath() {
        return imagePath;
    }

    /**
     * Request 100 is the camera capture started from onStart. The temp photo is decoded at the
     * editor's size, or at the text editor's or paper image's size when no layout size exists yet,
     * and is rotated into portrait. A missing EXIF size throws, and the exception is caught so no
     * background is set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            File temp = getTempFile();
            if (temp.exists()) {
                try {
                    ExifInterface exif = new ExifInterface(temp.getPath());
                    String attributeW = exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
                    String attributeH = exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
                    int reqWidth = backgroundEdit.getWidth();
                    int reqHeight = backgroundEdit.getHeight();

                    if (reqWidth <= 0 || reqHeight <= 0) {
                        reqWidth = noteEditText.getWidth();
                        reqHeight = noteEditText.getHeight();
                    }

                    if (reqWidth <= 0 || reqHeight <= 0) {
                        BitmapDrawable drawable = (BitmapDrawable)getResources().getDrawable(R.drawable.paper_background);
                        Bitmap bitmap = drawable.getBitmap();
                        reqWidth = bitmap.getWidth();
                        reqHeight = bitmap.getHeight();
                    }

                    Bitmap resultBmp = BitmapLoader.decodeSampledBitmap(temp.getPath(), reqWidth, reqHeight);

                    if (resultBmp != null) {
                        Matrix matrix = new Matrix();
                        matrix.reset();
                        // A landscape or square photo, for example 3264x2448, is rotated 90
                        // degrees. A portrait photo such as 2448x3264 is left as it is.
                        if (Integer.parseInt(attributeW) < Integer.parseInt(attributeH)) {
                            matrix.postRotate(0.0f);
                        } else {
                            matrix.postRotate(90.0f);
                        }

                        Bitmap rotateBitmap = Bitmap.createBitmap(resultBmp, 0, 0, resultBmp.getWidth(), resultBmp.getHeight(), matrix, true);
                        Drawable drawable = new BitmapDrawable(rotateBitmap);
                        backgroundEdit.setBackgroundDrawable(drawable);

                        rotated = true;
                        defaultBackground = false;
                        // A photo that arrives in text mode switches the activity to the next mode
                        // so the background is visible.
                        if ("0".equals(mode)) {
                            toggleMode();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // The count grows for every result of request 100, including a cancelled capture.
            UsageStats stats = NoteApplication.getInstance().getUsageStats();
            stats.takePhotoTimes = stats.takePhotoTimes + 1;
            NoteApplication.getInstance().setUsageStats(stats);
        }

        return;

    }

    /**
     * Daily stats are uploaded first. While the shortcut flag is off, the shortcut dialog takes
     * the place of leaving. Otherwise the activity closes without asking only when no stroke is in
     * progress and the text is empty or nothing is dirty. For example, dirty with text shows the
     * save dialog.
     */
    @Override
    public void onBackPressed() {
        ((SimpleNoteActivityGroup)getParent()).uploadDailyStats();

        if (SimpleNoteActivityGroup.isShortcutFlagOn() == false) {
            ((SimpleNoteActivityGroup)getParent()).showShortcutDialog();
        } else {
            boolean touching = sketchView.isTouching();
            String text = noteEditText.getText().toString();

            boolean textEmpty = false;
            if ("0".equals(mode)) {
                text = noteEditText.getText().toString();

                if (TextUtils.isEmpty(text)) {
                    textEmpty = true;
                }
            } else {
                text = backgroundEdit.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    textEmpty = true;
                }
            }

            if (textEmpty && !touching || !dirty && !touching) {
                super.onBackPressed();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.dlg_common_title));
                builder.setMessage(getString(R.string.save_content_dialog_message));
                builder.setIcon(R.drawable.dialog_logo);
                builder.setCancelable(false);
                builder.setPositiveButton(getString(R.string.save_content_dialog_save_btn), new FingerPaintSaveClickListener(this));
                builder.setNegativeButton(getString(R.string.save_content_dialog_discard_btn), new FingerPaintCancelClickListener(this));
                dialog = builder.create();
                dialog.show();
            }
        }

    }

    /**
     * Lays out the editor area, wires the ten toolbar buttons and both text watchers, takes the
     * start mode from the settings and applies it, and then creates the WeChat and Weibo handles.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_finger_paint);
        
        linearLayout = (LinearLayout)findViewById(R.id.linear_layout_id);
        
		int statusBarHeight = 0;
		try {
			// The status bar height is read through reflection on internal resources. Any failure
			// leaves it at 0.
			final Class<?> demensionClass = Class.forName("com.android.internal.R$dimen");
			final Object demensionObject = demensionClass.newInstance();
			final int height = Integer.parseInt(demensionClass
					.getField("status_bar_height").get(demensionObject)
					.toString());
			statusBarHeight =  getResources().getDimensionPixelSize(height);
		}catch (Exception e) {
			e.printStackTrace();
		}

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHeight =  dm.heightPixels;

        // The editor takes the screen height minus the status bar and 180 pixels, for example 800
        // - 38 - 180 = 582.
        int layoutHeight = screenHeight - statusBarHeight - 180;
        FrameLayout.LayoutParams layoutParams =  new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, layoutHeight);
        linearLayout.setLayoutParams(layoutParams);
        
        this.sketchView = (SketchView)findViewById(R.id.new_sketch_view_id);

        changeModeButton = (BottomMenuButton)findViewById(R.id.toolbar_change_mode_id);
        changeModeButton.setup(R.drawable.content_text_highlight, R.drawable.content_text, getString(R.string.toolbar_mode_text_title));

        deleteAllButton = (BottomMenuButton)findViewById(R.id.toolbar_delete_all_id);
        deleteAllButton.setup(R.drawable.content_remove_highlight, R.drawable.content_remove, getString(R.string.toolbar_clear_title));

        pasteButton = (BottomMenuButton)findViewById(R.id.toolbar_paste_id);
        pasteButton.setup(R.drawable.content_stick_highlight, R.drawable.content_stick, getString(R.string.toolbar_paste_title));

        spaceButton = (BottomMenuButton)findViewById(R.id.toolbar_space_id);
        spaceButton.setup(R.drawable.content_space_highlight, R.drawable.content_space, getString(R.string.toolbar_space_title));

        undoButton = (BottomMenuButton)findViewById(R.id.toolbar_undo_id);
        undoButton.setup(R.drawable.content_undo_highlight, R.drawable.content_undo, getString(R.string.toolbar_undo_title));

        emailButton = (BottomMenuButton)findViewById(R.id.toolbar_email_id);
        emailButton.setup(R.drawable.content_email_highlight, R.drawable.content_email, getString(R.string.toolbar_mail_title));

        enterButton = (BottomMenuButton)findViewById(R.id.toolbar_enter_id);
        enterButton.setup(R.drawable.content_enter_highlight, R.drawable.content_enter, getString(R.string.toolbar_enter_title));

        colorButton = (BottomMenuButton)findViewById(R.id.toolbar_color_id);
        colorButton.setup(R.drawable.content_color_highlight, R.drawable.content_color, getString(R.string.toolbar_color_title));

        this.shareButton = (BottomMenuButton)findViewById(R.id.toolbar_share_id);
        this.shareButton.setup(R.drawable.content_share_highlight, R.drawable.content_share, getString(R.string.toolbar_share_title));

        this.saveButton = (BottomMenuButton)findViewById(R.id.toolbar_save_id);
        this.saveButton.setup(R.drawable.content_save_highlight, R.drawable.content_save, getString(R.string.toolbar_camera_title));

        noteEditText = (TextNoteEditText)findViewById(R.id.text_background_edit_text);

        backgroundEdit = (EditText)findViewById(R.id.path_background_edit_text);
        // The drawing editor uses a fixed large text size, whatever the font setting.
        backgroundEdit.setTextSize(39);

        titleToolLayout = (LinearLayout)findViewById(R.id.title_tool_linearlayout);

        colorToolbar = (GraffitiColorToolbar)findViewById(R.id.graffiti_color_toolbar_id);
        colorToolbar.setVisibility(View.GONE);
        colorToolbar.setColorChangeListener(new FingerPaintSelectionListener(this));

        this.changeModeButton.setOnClickListener(clickListener);
        this.deleteAllButton.setOnClickListener(clickListener);
        this.pasteButton.setOnClickListener(clickListener);
        this.spaceButton.setOnClickListener(clickListener);
        this.undoButton.setOnClickListener(clickListener);
        this.emailButton.setOnClickListener(clickListener);
        this.enterButton.setOnClickListener(clickListener);
        this.colorButton.setOnClickListener(clickListener);
        this.shareButton.setOnClickListener(clickListener);
        this.saveButton.setOnClickListener(clickListener);
        this.noteEditText.addTextChangedListener(textWatcher);
        this.backgroundEdit.addTextChangedListener(textWatcher);

        DisplayMetrics outMetrics = new DisplayMetrics();
        Display defaultDisplay = this.getWindowManager().getDefaultDisplay();
        defaultDisplay.getMetrics(outMetrics);
        this.screenWidth = outMetrics.widthPixels;
        this.screenHeight = outMetrics.heightPixels;

        mode = String.valueOf(NoteApplication.getInstance().getAppSettings().insertModeFlag.intValue());
        applyMode();

        // The WeChat handle is registered with the same app id before any request is sent.
        wxApiHandle = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApiHandle.registerApp("YOUR_WECHAT_APP_ID");
        weiboClient = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.sina.com");
    }

    /**
     * Releases the sketch view's resources and detaches the layouts' children before the base
     * class tears down.
     */
    @Override
    protected void onDestroy() {

        if (noteEditText != null) {
            noteEditText = null;
        }

        if (backgroundEdit != null) {
            backgroundEdit = null;
        }

        if (this.sketchView != null) {
            sketchView.release();
            sketchView = null;
        }

        if (linearLayout != null) {
            linearLayout.removeAllViews();
            linearLayout.invalidate();
            linearLayout = null;
        }
        if (titleToolLayout != null) {
            titleToolLayout.removeAllViews();
            titleToolLayout.invalidate();
            titleToolLayout = null;
        }
        if (!TextUtils.isEmpty(imagePath)) {
            imagePath = null;
        }

        super.onDestroy();
    }

    /**
     * setIntent makes the next onStart read the new intent's extras rather than the original ones.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * The text is kept for the fallback branch of onStart and the keyboard is hidden before
     * pausing.
     */
    @Override
    protected void onPause() {
        if (noteEditText != null) {
            lastText = noteEditText.getText().toString();
            showKeyboardDelayed(false);
        }

        super.onPause();
    }

    /**
     * Dispatches on the entry flag to load a saved image, a note, a group item, a new note or a
     * camera capture. It then sets dirty, stops any touch in progress, and in text mode applies
     * the font size and shows the keyboard.
     */
    @Override
    protected void onStart() {

        super.onStart();
        Intent intent = getIntent();
        String incomeFlag = intent.getStringExtra("finger_paint_income_flag");
        // The flag is removed so a later onStart with the same intent, for example after the
        // camera returns, does not load again.
        getIntent().removeExtra("finger_paint_income_flag");
        if ("page_income_browser".equals(incomeFlag)) {
            String path = getIntent().getStringExtra("path_image_view_browser");
            initialLoad = true;
            if (!TextUtils.isEmpty(path)) {

                loadImage(path);

                ((SimpleNoteActivityGroup)getParent()).createTitledNote(getString(R.string.new_text_note_title));
            }
        } else if ("page_income_email".equals(incomeFlag)) {
            String path = getIntent().getStringExtra("path_image_view_browser");
            initialLoad = true;
            if (!TextUtils.isEmpty(path)) {
                loadImage(path);
                ((SimpleNoteActivityGroup)getParent()).createTitledNote(getString(R.string.new_text_note_title));
            }

            if ("0".equals(mode)) {
                pendingItems.clear();
            }
        } else if ("page_income_note_detail".equals(incomeFlag)) {
            // Once a camera photo has been applied, this entry is skipped so the note is not
            // switched away from it.
            if (rotated) {
                return;
            }

            // toggleMode runs before the text is set because entering text mode empties the
            // editor.
            if (!"0".equals(mode)) {
                toggleMode();
            }

            textNote = (TextNote)getIntent().getSerializableExtra("text_note_model_data");

            if (textNote != null && !TextUtils.isEmpty(textNote.content)) {
                noteEditText.setText(textNote.content);
                noteEditText.setSelection(textNote.content.length());
            }
            dirty = false;

            ((SimpleNoteActivityGroup)getParent()).createTitledNote(getString(R.string.new_text_note_title));

            if ("0".equals(mode)) {
                pendingItems.clear();
            }
        } else if ("page_income_note_create".equals(incomeFlag)) {
            // The mode comes straight from the extra.
            String insertMode = getIntent().getStringExtra("insert_mode_flag");

            mode = insertMode;

            ((SimpleNoteActivityGroup)getParent()).createTitledNote(getString(R.string.new_text_note_title));

            applyMode();
        } else if ("page_incode_group".equals(incomeFlag)) {
            String oldMode = mode;
            String insertMode = getIntent().getStringExtra("insert_mode_flag");

            // Drawing content restores the background from the picture path and strokes from the
            // serialized FontsInfo over cleared text. Text content sets the text, and a passed id
            // creates a TextNote holding only that rowId, so saveTextNote updates that row.
            if (!"0".equals(insertMode)) {
                if ("0".equals(oldMode)) {
                    toggleMode();
                }
                FontsInfo fonts = (FontsInfo)getIntent().getSerializableExtra("page_incode_group_path_content");
                String path = getIntent().getStringExtra("page_incode_group_picpath");
                imagePath = path;
                if (imagePath != null && !TextUtils.isEmpty(imagePath)) {
                    hasImage = true;
                    loadBackground(imagePath);
                }
                backgroundEdit.setText(null);
                this.sketchView.resetBitmap();
                this.sketchView.loadFonts(fonts);
            } else {
                if (!"0".equals(oldMode)) {
                    toggleMode();
                }
                String content = getIntent().getStringExtra("page_incode_group_text_content");
                int textNoteId = getIntent().getIntExtra("page_incode_group_text_content_id", -1);
                if (textNoteId != -1) {
                    textNote = new TextNote();
                    textNote.rowId = textNoteId;
                }
                noteEditText.setText(content);
                noteEditText.setText(content);
                noteEditText.setSelection(content.length());
            }
        } else if ("page_incode_new_create".equals(incomeFlag)) {
            String insertMode = getIntent().getStringExtra("insert_mode_flag");
            // "3" asks for a camera capture. Text mode changes to scrawl, any old temp file is
            // deleted, and the photo is written to the temp file for onActivityResult to pick up
            // under request 100.
            if ("3".equals(insertMode)) {
                if (mode.equals("0")) {
                    mode = "2";
                }
                applyMode();
                Intent camIntent = null;
                try {
                    File temp = getTempFile();
                    if (temp.exists()) {
                        temp.delete();
                    }
                    camIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    camIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTempFile()));
                    startActivityForResult(camIntent, 100);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                mode = insertMode;
                applyMode();
            }
        } else if ("0".equals(mode) && lastText != null && !TextUtils.isEmpty(lastText)) {
            noteEditText.setText(lastText);
        }

        // A camera photo in a drawing mode has not been saved yet, so it counts as a change. Every
        // other path starts clean.
        if (!"0".equals(mode) && rotated) {
            dirty = true;
        } else {
            dirty = false;
        }
        this.sketchView.stopTouching();


        if ("0".equals(mode)) {
            float fontSize = getFontSize();
            noteEditText.setTextSize(fontSize);

            // A first-time entry leaves the keyboard to insertNotesText.
            boolean firstTime = getIntent().getBooleanExtra("finger_paint_first_time", false);

            if (!firstTime) {
                showKeyboardDelayed(true);
            }
        }
    }
}
