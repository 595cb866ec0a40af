/*
 * Shared static data and helpers for the effect screens and the permission flow. effectDrawables
 * and thumbnailDrawables are parallel 38-entry arrays, and collageDrawables and collagePackages
 * are parallel 9-entry arrays pairing an icon with a package name, so each pair must be edited
 * together to keep indexes aligned. showPermissionDialog shows a dialog listing denied
 * permissions, and its settings button calls openAppSettings, which opens this app's system
 * details page where permissions can be granted. tempFile is a shared static with no initial
 * value, so it is null until some caller assigns it.
 */
package com.alrilix.huji.cam.retro.effect;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.io.File;

public final class EffectUtils {
  public static File tempFile;
  public static final int[] effectDrawables = {R.drawable.effect1, R.drawable.effect3, R.drawable.effect4, R.drawable.effect9, R.drawable.effect13, R.drawable.effect20, R.drawable.effect21, R.drawable.effect25, R.drawable.effect30, R.drawable.effect33, R.drawable.effect34, R.drawable.effect35, R.drawable.effect36, R.drawable.effect41, R.drawable.effect51, R.drawable.granue3, R.drawable.granue7, R.drawable.granue8, R.drawable.granue9, R.drawable.granue10, R.drawable.granue11, R.drawable.granue13, R.drawable.granue14, R.drawable.granue15, R.drawable.granue17, R.drawable.granue18, R.drawable.granue19, R.drawable.granue20, R.drawable.granue21, R.drawable.granue22, R.drawable.granue23, R.drawable.granue24, R.drawable.granue25, R.drawable.granue26, R.drawable.granue27, R.drawable.granue28, R.drawable.granue29, R.drawable.granue30};
  public static final int[] thumbnailDrawables = {R.drawable.thumb_effect1, R.drawable.thumb_effect3, R.drawable.thumb_effect4, R.drawable.thumb_effect9, R.drawable.thumb_effect13, R.drawable.thumb_effect20, R.drawable.thumb_effect21, R.drawable.thumb_effect25, R.drawable.thumb_effect30, R.drawable.thumb_effect33, R.drawable.thumb_effect34, R.drawable.thumb_effect35, R.drawable.thumb_effect36, R.drawable.thumb_effect41, R.drawable.thumb_effect51, R.drawable.thumb_granue3, R.drawable.thumb_granue7, R.drawable.thumb_granue8, R.drawable.thumb_granue9, R.drawable.thumb_granue10, R.drawable.thumb_granue11, R.drawable.thumb_granue13, R.drawable.thumb_granue14, R.drawable.thumb_granue15, R.drawable.thumb_granue17, R.drawable.thumb_granue18, R.drawable.thumb_granue19, R.drawable.thumb_granue20, R.drawable.thumb_granue21, R.drawable.thumb_granue22, R.drawable.thumb_granue23, R.drawable.thumb_granue24, R.drawable.thumb_granue25, R.drawable.thumb_granue26, R.drawable.thumb_granue27, R.drawable.thumb_granue28, R.drawable.thumb_granue29, R.drawable.thumb_granue30};
  /**
   * Unlike the two arrays above, these two are not final and can be reassigned from anywhere.
   */
  public static int[] collageDrawables = {R.drawable.blendcollage, R.drawable.instasquarepic, R.drawable.photo_collage, R.drawable.coolpix, R.drawable.mirror_effect, R.drawable.magazine_collage, R.drawable.facechanger, R.drawable.cutpaste, R.drawable.creativeposterfunia};
  public static String[] collagePackages = {"com.fortune.blend.collage", "com.fortune.insta.square.pic", "com.fortunetechlab.photo.grid.shape.collage", "com.fortunetechlab.photo.collage.frame.effects.coolpix", "com.fortune.insta.mirror.reflection.photoeffect", "com.fortune.magazine.collage.maker", "com.fortunetechlab.funny.face.facechanger", "com.fortune.cut.paste.photo.effect", "com.fortune.creative.poster.funia"};

  /**
   * The message is shown as held in the builder. The context must be able to host a dialog window,
   * such as an Activity.
   */
  public static void showPermissionDialog(final Context context, StringBuilder permissionDeniedMessageBuilder) {
    final Dialog dialog = new Dialog(context, R.style.alert_dialog);
    // The title must be dropped before setContentView, or the call throws.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.permission_aleart_dialog);
    // Back presses and outside touches do nothing, so the only ways out are the two buttons below,
    // each of which cancels the dialog.
    dialog.setCancelable(false);
    TextView deniedPermissionTextView = (TextView) dialog.findViewById(R.id.deniedPermissionTextView);
    deniedPermissionTextView.setText(permissionDeniedMessageBuilder);
    dialog.findViewById(R.id.btn_permission_dialog_setting).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        // The dialog is cancelled after settings is started, so it is gone when the user returns.
        EffectUtils.openAppSettings(context);
        dialog.cancel();
      }
    });
    dialog.findViewById(R.id.btn_permission_dialog_cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        dialog.cancel();
      }
    });
    dialog.show();
  }

  public static void openAppSettings(Context context) {
    // A null context is ignored and nothing opens.
    if (context != null) {
      Intent intent = new Intent();
      intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      intent.addCategory(Intent.CATEGORY_DEFAULT);
      // The package: URI carries this app's own package name, so it selects this app's details
      // page rather than a list of apps.
      intent.setData(Uri.parse("package:" + context.getPackageName()));
      // A new task is needed when context is not an Activity.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // The settings screen is not kept on the back stack.
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
      // This flag also keeps the settings screen out of the recent-apps list.
      intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
      context.startActivity(intent);
    }
  }
}
