/*
 * Binds the views of the activity_main layout, whose root is a FrameLayout, to typed fields: text
 * views, three buttons and the nested containers. inflate builds the view tree from the layout and
 * hands the root to bind. bind looks up each child in turn and calls the private constructor only
 * after all of them are found, so no field of a returned binding is null. The first lookup that
 * comes back null stops binding with a NullPointerException that carries the resource name of the
 * missing ID. The root is stored both as the private root and as rootFrame, while rootLayout and
 * rootScroll are child views found by ID.
 */
package org.fenrevan.tetgram.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import org.fenrevan.tetgram.R;

/**
 * View binding for {@code activity_main.xml}.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to FrameLayout; rootFrame holds this same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView aboutBody;

  @NonNull
  public final LinearLayout aboutPanel;

  @NonNull
  public final TextView aboutTitle;

  @NonNull
  public final TextView asciiArt;

  @NonNull
  public final MaterialButton btnHighScores;

  @NonNull
  public final MaterialButton btnNewGame;

  @NonNull
  public final MaterialButton btnSettings;

  @NonNull
  public final TextView classBanner;

  @NonNull
  public final TextView creditAuthor;

  @NonNull
  public final TextView creditMusic;

  @NonNull
  public final TextView creditMusicUrl;

  @NonNull
  public final TextView creditStore;

  @NonNull
  public final TextView hintText;

  /**
   * Filled by casting the root, not by an ID lookup, so it is always the object getRoot returns.
   */
  @NonNull
  public final FrameLayout rootFrame;

  /**
   * Unlike the other bindings, where rootLayout is the root itself, here it is a child found by
   * ID, so the layout must contain a LinearLayout with this ID or bind throws.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Found by ID under the root frame; a view of another class under this ID fails the cast in
   * bind.
   */
  @NonNull
  public final ScrollView rootScroll;

  @NonNull
  public final TextView sysStatus;

  @NonNull
  public final TextView taglineText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView versionText;

  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull TextView aboutBody,
      @NonNull LinearLayout aboutPanel, @NonNull TextView aboutTitle, @NonNull TextView asciiArt,
      @NonNull MaterialButton btnHighScores, @NonNull MaterialButton btnNewGame,
      @NonNull MaterialButton btnSettings, @NonNull TextView classBanner,
      @NonNull TextView creditAuthor, @NonNull TextView creditMusic, @NonNull TextView creditMusicUrl,
      @NonNull TextView creditStore, @NonNull TextView hintText, @NonNull FrameLayout rootFrame,
      @NonNull LinearLayout rootLayout, @NonNull ScrollView rootScroll, @NonNull TextView sysStatus,
      @NonNull TextView taglineText, @NonNull TextView titleText, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.aboutBody = aboutBody;
    this.aboutPanel = aboutPanel;
    this.aboutTitle = aboutTitle;
    this.asciiArt = asciiArt;
    this.btnHighScores = btnHighScores;
    this.btnNewGame = btnNewGame;
    this.btnSettings = btnSettings;
    this.classBanner = classBanner;
    this.creditAuthor = creditAuthor;
    this.creditMusic = creditMusic;
    this.creditMusicUrl = creditMusicUrl;
    this.creditStore = creditStore;
    this.hintText = hintText;
    this.rootFrame = rootFrame;
    this.rootLayout = rootLayout;
    this.rootScroll = rootScroll;
    this.sysStatus = sysStatus;
    this.taglineText = taglineText;
    this.titleText = titleText;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Narrows the declared return type to FrameLayout.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the layout's root element have no parent
    // to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the inflater as false, so bind receives the inflated FrameLayout
    // even when attachToParent is true; asking the inflater to attach would return the parent
    // instead.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is set before each lookup, so a break leaves it holding the ID that failed; for example,
    // if creditMusic is found but creditMusicUrl is not, id is R.id.creditMusicUrl when control
    // reaches the throw.
    missingId: {
      id = R.id.aboutBody;
      TextView aboutBody = ViewBindings.findChildViewById(rootView, id);
      if (aboutBody == null) {
        break missingId;
      }

      id = R.id.aboutPanel;
      LinearLayout aboutPanel = ViewBindings.findChildViewById(rootView, id);
      if (aboutPanel == null) {
        break missingId;
      }

      id = R.id.aboutTitle;
      TextView aboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutTitle == null) {
        break missingId;
      }

      id = R.id.asciiArt;
      TextView asciiArt = ViewBindings.findChildViewById(rootView, id);
      if (asciiArt == null) {
        break missingId;
      }

      id = R.id.btnHighScores;
      MaterialButton btnHighScores = ViewBindings.findChildViewById(rootView, id);
      if (btnHighScores == null) {
        break missingId;
      }

      id = R.id.btnNewGame;
      MaterialButton btnNewGame = ViewBindings.findChildViewById(rootView, id);
      if (btnNewGame == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      MaterialButton btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.classBanner;
      TextView classBanner = ViewBindings.findChildViewById(rootView, id);
      if (classBanner == null) {
        break missingId;
      }

      id = R.id.creditAuthor;
      TextView creditAuthor = ViewBindings.findChildViewById(rootView, id);
      if (creditAuthor == null) {
        break missingId;
      }

      id = R.id.creditMusic;
      TextView creditMusic = ViewBindings.findChildViewById(rootView, id);
      if (creditMusic == null) {
        break missingId;
      }

      id = R.id.creditMusicUrl;
      TextView creditMusicUrl = ViewBindings.findChildViewById(rootView, id);
      if (creditMusicUrl == null) {
        break missingId;
      }

      id = R.id.creditStore;
      TextView creditStore = ViewBindings.findChildViewById(rootView, id);
      if (creditStore == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // This cast does not touch id and cannot break out; a root that is not a FrameLayout throws
      // a ClassCastException rather than reaching the missing-view message.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.rootLayout;
      // A different case from the cast just above: this view is searched among the root's
      // descendants, and a null result here is reported like any other missing view.
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.rootScroll;
      ScrollView rootScroll = ViewBindings.findChildViewById(rootView, id);
      if (rootScroll == null) {
        break missingId;
      }

      id = R.id.sysStatus;
      TextView sysStatus = ViewBindings.findChildViewById(rootView, id);
      if (sysStatus == null) {
        break missingId;
      }

      id = R.id.taglineText;
      TextView taglineText = ViewBindings.findChildViewById(rootView, id);
      if (taglineText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.versionText;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // The root is passed as rootView and again as rootFrame, so the two fields share one object.
      return new ActivityMainBinding((FrameLayout) rootView, aboutBody, aboutPanel, aboutTitle,
          asciiArt, btnHighScores, btnNewGame, btnSettings, classBanner, creditAuthor, creditMusic,
          creditMusicUrl, creditStore, hintText, rootFrame, rootLayout, rootScroll, sysStatus,
          taglineText, titleText, versionText);
    }
    // The ID left by the failing lookup becomes a package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
