/*
 * Wraps the settings screen's view tree in one object whose public final fields give typed access
 * to each named child view. Callers get an instance only through inflate or bind. inflate turns
 * the activity_settings layout into views and hands the root to bind, and bind looks up every
 * required child by its resource id before calling the private constructor. If any lookup comes
 * back null, bind stops at that id and throws, so a returned binding always has all of its view
 * fields set. The root must be a ScrollView, which is exposed both through getRoot and as
 * rootScroll.
 */
package org.fenrevan.tetgram.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import org.fenrevan.tetgram.R;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Root of the bound tree; it is the same object as rootScroll, since bind passes the cast root
   * view in both places.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public view field is final and assigned once in the constructor, so a binding keeps these
   * exact views for its whole life.
   */
  @NonNull
  public final MaterialButton btnBack;

  @NonNull
  public final MaterialButton btnBindDrop;

  @NonNull
  public final MaterialButton btnBindMoveLeft;

  @NonNull
  public final MaterialButton btnBindMoveRight;

  @NonNull
  public final MaterialButton btnBindRotate;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final CheckBox chkColorBlind;

  @NonNull
  public final CheckBox chkRandomGravity;

  @NonNull
  public final CheckBox chkScanlines;

  @NonNull
  public final TextView classBanner;

  @NonNull
  public final TextView colorBlindHint;

  @NonNull
  public final TextView controlsBody;

  @NonNull
  public final TextView controlsTitle;

  @NonNull
  public final TextView gridHint;

  @NonNull
  public final TextView gridLabel;

  @NonNull
  public final SeekBar gridSeek;

  @NonNull
  public final TextView gridValue;

  @NonNull
  public final TextView keyDropLabel;

  @NonNull
  public final TextView keyMoveLeftLabel;

  @NonNull
  public final TextView keyMoveRightLabel;

  @NonNull
  public final TextView keyRotateLabel;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Not found by id lookup but taken from the root itself, so it refers to the very view that
   * getRoot returns.
   */
  @NonNull
  public final ScrollView rootScroll;

  @NonNull
  public final RadioButton themeAmber;

  @NonNull
  public final RadioGroup themeGroup;

  @NonNull
  public final TextView themeLabel;

  @NonNull
  public final RadioButton themeSulfur;

  @NonNull
  public final TextView titleText;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor just stores them and does no checking of its own.
   */
  private ActivitySettingsBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnBack,
      @NonNull MaterialButton btnBindDrop, @NonNull MaterialButton btnBindMoveLeft,
      @NonNull MaterialButton btnBindMoveRight, @NonNull MaterialButton btnBindRotate,
      @NonNull MaterialButton btnSave, @NonNull CheckBox chkColorBlind,
      @NonNull CheckBox chkRandomGravity, @NonNull CheckBox chkScanlines,
      @NonNull TextView classBanner, @NonNull TextView colorBlindHint,
      @NonNull TextView controlsBody, @NonNull TextView controlsTitle, @NonNull TextView gridHint,
      @NonNull TextView gridLabel, @NonNull SeekBar gridSeek, @NonNull TextView gridValue,
      @NonNull TextView keyDropLabel, @NonNull TextView keyMoveLeftLabel,
      @NonNull TextView keyMoveRightLabel, @NonNull TextView keyRotateLabel,
      @NonNull LinearLayout rootLayout, @NonNull ScrollView rootScroll,
      @NonNull RadioButton themeAmber, @NonNull RadioGroup themeGroup, @NonNull TextView themeLabel,
      @NonNull RadioButton themeSulfur, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBindDrop = btnBindDrop;
    this.btnBindMoveLeft = btnBindMoveLeft;
    this.btnBindMoveRight = btnBindMoveRight;
    this.btnBindRotate = btnBindRotate;
    this.btnSave = btnSave;
    this.chkColorBlind = chkColorBlind;
    this.chkRandomGravity = chkRandomGravity;
    this.chkScanlines = chkScanlines;
    this.classBanner = classBanner;
    this.colorBlindHint = colorBlindHint;
    this.controlsBody = controlsBody;
    this.controlsTitle = controlsTitle;
    this.gridHint = gridHint;
    this.gridLabel = gridLabel;
    this.gridSeek = gridSeek;
    this.gridValue = gridValue;
    this.keyDropLabel = keyDropLabel;
    this.keyMoveLeftLabel = keyMoveLeftLabel;
    this.keyMoveRightLabel = keyMoveRightLabel;
    this.keyRotateLabel = keyRotateLabel;
    this.rootLayout = rootLayout;
    this.rootScroll = rootScroll;
    this.themeAmber = themeAmber;
    this.themeGroup = themeGroup;
    this.themeLabel = themeLabel;
    this.themeSulfur = themeSulfur;
    this.titleText = titleText;
  }

  /**
   * Returns the ScrollView given to bind, the top of the whole bound tree.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching, so the returned root is
   * left detached.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls
   * parent.addView directly.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false; a non-null parent is still passed so
    // the inflater can build layout parameters for the root, and attaching is done by hand just
    // below.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attaching, so a missing child throws only after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one made by inflate, as long as the root is a ScrollView
   * holding children with every id looked up below.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that when the block is left early it still names
    // the view that was missing.
    int id;
    // Lookups run in a fixed order and a null result breaks out of this labelled block at once;
    // only when all succeed does the return at its end run. Example: if btnBindDrop is absent, id
    // is left at R.id.btnBindDrop, the later lookups are skipped and the code below throws naming
    // that id.
    missingId: {
      // findChildViewById searches the views below rootView, so the root itself is never found
      // this way; a view with this id but of another type fails the cast with ClassCastException
      // rather than giving null.
      id = R.id.btnBack;
      MaterialButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnBindDrop;
      MaterialButton btnBindDrop = ViewBindings.findChildViewById(rootView, id);
      if (btnBindDrop == null) {
        break missingId;
      }

      id = R.id.btnBindMoveLeft;
      MaterialButton btnBindMoveLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnBindMoveLeft == null) {
        break missingId;
      }

      id = R.id.btnBindMoveRight;
      MaterialButton btnBindMoveRight = ViewBindings.findChildViewById(rootView, id);
      if (btnBindMoveRight == null) {
        break missingId;
      }

      id = R.id.btnBindRotate;
      MaterialButton btnBindRotate = ViewBindings.findChildViewById(rootView, id);
      if (btnBindRotate == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.chkColorBlind;
      CheckBox chkColorBlind = ViewBindings.findChildViewById(rootView, id);
      if (chkColorBlind == null) {
        break missingId;
      }

      id = R.id.chkRandomGravity;
      CheckBox chkRandomGravity = ViewBindings.findChildViewById(rootView, id);
      if (chkRandomGravity == null) {
        break missingId;
      }

      id = R.id.chkScanlines;
      CheckBox chkScanlines = ViewBindings.findChildViewById(rootView, id);
      if (chkScanlines == null) {
        break missingId;
      }

      id = R.id.classBanner;
      TextView classBanner = ViewBindings.findChildViewById(rootView, id);
      if (classBanner == null) {
        break missingId;
      }

      id = R.id.colorBlindHint;
      TextView colorBlindHint = ViewBindings.findChildViewById(rootView, id);
      if (colorBlindHint == null) {
        break missingId;
      }

      id = R.id.controlsBody;
      TextView controlsBody = ViewBindings.findChildViewById(rootView, id);
      if (controlsBody == null) {
        break missingId;
      }

      id = R.id.controlsTitle;
      TextView controlsTitle = ViewBindings.findChildViewById(rootView, id);
      if (controlsTitle == null) {
        break missingId;
      }

      id = R.id.gridHint;
      TextView gridHint = ViewBindings.findChildViewById(rootView, id);
      if (gridHint == null) {
        break missingId;
      }

      id = R.id.gridLabel;
      TextView gridLabel = ViewBindings.findChildViewById(rootView, id);
      if (gridLabel == null) {
        break missingId;
      }

      id = R.id.gridSeek;
      SeekBar gridSeek = ViewBindings.findChildViewById(rootView, id);
      if (gridSeek == null) {
        break missingId;
      }

      id = R.id.gridValue;
      TextView gridValue = ViewBindings.findChildViewById(rootView, id);
      if (gridValue == null) {
        break missingId;
      }

      id = R.id.keyDropLabel;
      TextView keyDropLabel = ViewBindings.findChildViewById(rootView, id);
      if (keyDropLabel == null) {
        break missingId;
      }

      id = R.id.keyMoveLeftLabel;
      TextView keyMoveLeftLabel = ViewBindings.findChildViewById(rootView, id);
      if (keyMoveLeftLabel == null) {
        break missingId;
      }

      id = R.id.keyMoveRightLabel;
      TextView keyMoveRightLabel = ViewBindings.findChildViewById(rootView, id);
      if (keyMoveRightLabel == null) {
        break missingId;
      }

      id = R.id.keyRotateLabel;
      TextView keyRotateLabel = ViewBindings.findChildViewById(rootView, id);
      if (keyRotateLabel == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // The root is taken as rootScroll directly rather than looked up, because the child search
      // never returns the root; the cast throws ClassCastException if the root is some other kind
      // of view.
      ScrollView rootScroll = (ScrollView) rootView;

      id = R.id.themeAmber;
      RadioButton themeAmber = ViewBindings.findChildViewById(rootView, id);
      if (themeAmber == null) {
        break missingId;
      }

      id = R.id.themeGroup;
      RadioGroup themeGroup = ViewBindings.findChildViewById(rootView, id);
      if (themeGroup == null) {
        break missingId;
      }

      id = R.id.themeLabel;
      TextView themeLabel = ViewBindings.findChildViewById(rootView, id);
      if (themeLabel == null) {
        break missingId;
      }

      id = R.id.themeSulfur;
      RadioButton themeSulfur = ViewBindings.findChildViewById(rootView, id);
      if (themeSulfur == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after every lookup above has returned a view, so none of the constructor
      // arguments is null.
      return new ActivitySettingsBinding((ScrollView) rootView, btnBack, btnBindDrop,
          btnBindMoveLeft, btnBindMoveRight, btnBindRotate, btnSave, chkColorBlind,
          chkRandomGravity, chkScanlines, classBanner, colorBlindHint, controlsBody, controlsTitle,
          gridHint, gridLabel, gridSeek, gridValue, keyDropLabel, keyMoveLeftLabel,
          keyMoveRightLabel, keyRotateLabel, rootLayout, rootScroll, themeAmber, themeGroup,
          themeLabel, themeSulfur, titleText);
    }
    // Only reached through a break, with id holding the first missing view; getResourceName turns
    // it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view is reported, so several missing views show up one at a time
    // across runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
