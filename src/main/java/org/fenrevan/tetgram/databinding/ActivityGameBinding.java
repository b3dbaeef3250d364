/*
 * Holds typed references to the views of the activity_game layout, so callers can reach them as
 * fields instead of looking each one up. The two inflate methods build the view tree from the
 * layout resource and pass its root to bind. bind looks up each required child by ID in a fixed
 * order, and only when every lookup succeeds does it call the private constructor. If a lookup
 * returns null, binding ends with a NullPointerException that names that view's resource, so a
 * binding that is returned has no null fields. The object holds nothing beyond these references,
 * and the root view also serves as the rootLayout field.
 */
package org.fenrevan.tetgram.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import org.fenrevan.tetgram.R;
import org.fenrevan.tetgram.ui.GameView;

/**
 * View binding for {@code activity_game.xml}.
 */
public final class ActivityGameBinding implements ViewBinding {
  /**
   * The root handed to bind, cast to LinearLayout; rootLayout refers to this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDrop;

  @NonNull
  public final MaterialButton btnMoveLeft;

  @NonNull
  public final MaterialButton btnMoveRight;

  @NonNull
  public final MaterialButton btnMusicMode;

  @NonNull
  public final MaterialButton btnMusicMute;

  @NonNull
  public final MaterialButton btnMusicNext;

  @NonNull
  public final MaterialButton btnMusicPick;

  @NonNull
  public final MaterialButton btnMusicPrev;

  @NonNull
  public final MaterialButton btnPause;

  @NonNull
  public final MaterialButton btnRotate;

  @NonNull
  public final LinearLayout controlDeck;

  @NonNull
  public final TextView factionLabel;

  @NonNull
  public final TextView factionValue;

  @NonNull
  public final TextView gameBanner;

  /**
   * Declared as the custom GameView type, so bind fails with a ClassCastException if the view
   * carrying this ID is of any other class.
   */
  @NonNull
  public final GameView gameView;

  @NonNull
  public final TextView gravityLabel;

  @NonNull
  public final TextView gravityValue;

  @NonNull
  public final TextView levelLabel;

  @NonNull
  public final TextView levelValue;

  @NonNull
  public final TextView linesLabel;

  @NonNull
  public final TextView linesValue;

  @NonNull
  public final LinearLayout musicBar;

  @NonNull
  public final TextView musicCredit;

  @NonNull
  public final TextView musicTitle;

  /**
   * Not found by ID like the other fields: bind fills it by casting the root itself, so it is
   * always identical to what getRoot returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView scoreLabel;

  @NonNull
  public final TextView scoreValue;

  @NonNull
  public final TextView volumeHint;

  /**
   * Private, so bind is the only way to build an instance, and bind calls this only after every
   * lookup has produced a non-null view.
   */
  private ActivityGameBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnDrop,
      @NonNull MaterialButton btnMoveLeft, @NonNull MaterialButton btnMoveRight,
      @NonNull MaterialButton btnMusicMode, @NonNull MaterialButton btnMusicMute,
      @NonNull MaterialButton btnMusicNext, @NonNull MaterialButton btnMusicPick,
      @NonNull MaterialButton btnMusicPrev, @NonNull MaterialButton btnPause,
      @NonNull MaterialButton btnRotate, @NonNull LinearLayout controlDeck,
      @NonNull TextView factionLabel, @NonNull TextView factionValue, @NonNull TextView gameBanner,
      @NonNull GameView gameView, @NonNull TextView gravityLabel, @NonNull TextView gravityValue,
      @NonNull TextView levelLabel, @NonNull TextView levelValue, @NonNull TextView linesLabel,
      @NonNull TextView linesValue, @NonNull LinearLayout musicBar, @NonNull TextView musicCredit,
      @NonNull TextView musicTitle, @NonNull LinearLayout rootLayout, @NonNull TextView scoreLabel,
      @NonNull TextView scoreValue, @NonNull TextView volumeHint) {
    this.rootView = rootView;
    this.btnDrop = btnDrop;
    this.btnMoveLeft = btnMoveLeft;
    this.btnMoveRight = btnMoveRight;
    this.btnMusicMode = btnMusicMode;
    this.btnMusicMute = btnMusicMute;
    this.btnMusicNext = btnMusicNext;
    this.btnMusicPick = btnMusicPick;
    this.btnMusicPrev = btnMusicPrev;
    this.btnPause = btnPause;
    this.btnRotate = btnRotate;
    this.controlDeck = controlDeck;
    this.factionLabel = factionLabel;
    this.factionValue = factionValue;
    this.gameBanner = gameBanner;
    this.gameView = gameView;
    this.gravityLabel = gravityLabel;
    this.gravityValue = gravityValue;
    this.levelLabel = levelLabel;
    this.levelValue = levelValue;
    this.linesLabel = linesLabel;
    this.linesValue = linesValue;
    this.musicBar = musicBar;
    this.musicCredit = musicCredit;
    this.musicTitle = musicTitle;
    this.rootLayout = rootLayout;
    this.scoreLabel = scoreLabel;
    this.scoreValue = scoreValue;
    this.volumeHint = volumeHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so layout_ attributes
    // on the layout's root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attaching false lets the inflater create layout params that fit the
    // parent without adding the view. With attach set to true the inflater would return the parent
    // rather than the inflated root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_game, parent, false);
    // Attaching happens here, after inflation, so bind always receives the inflated root; passing
    // true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each lookup that succeeds falls through to the next one, while any break skips the return
    // and lands on the throw below. Because id is assigned before each lookup, it still holds the
    // failing ID at that point: if btnDrop is found but btnMoveLeft is not, id equals
    // R.id.btnMoveLeft when the block exits.
    missingId: {
      id = R.id.btnDrop;
      // The generic result is cast to the declared type when assigned, so a view with the right ID
      // but the wrong class throws a ClassCastException rather than breaking out.
      MaterialButton btnDrop = ViewBindings.findChildViewById(rootView, id);
      if (btnDrop == null) {
        break missingId;
      }

      id = R.id.btnMoveLeft;
      MaterialButton btnMoveLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnMoveLeft == null) {
        break missingId;
      }

      id = R.id.btnMoveRight;
      MaterialButton btnMoveRight = ViewBindings.findChildViewById(rootView, id);
      if (btnMoveRight == null) {
        break missingId;
      }

      id = R.id.btnMusicMode;
      MaterialButton btnMusicMode = ViewBindings.findChildViewById(rootView, id);
      if (btnMusicMode == null) {
        break missingId;
      }

      id = R.id.btnMusicMute;
      MaterialButton btnMusicMute = ViewBindings.findChildViewById(rootView, id);
      if (btnMusicMute == null) {
        break missingId;
      }

      id = R.id.btnMusicNext;
      MaterialButton btnMusicNext = ViewBindings.findChildViewById(rootView, id);
      if (btnMusicNext == null) {
        break missingId;
      }

      id = R.id.btnMusicPick;
      MaterialButton btnMusicPick = ViewBindings.findChildViewById(rootView, id);
      if (btnMusicPick == null) {
        break missingId;
      }

      id = R.id.btnMusicPrev;
      MaterialButton btnMusicPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnMusicPrev == null) {
        break missingId;
      }

      id = R.id.btnPause;
      MaterialButton btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.btnRotate;
      MaterialButton btnRotate = ViewBindings.findChildViewById(rootView, id);
      if (btnRotate == null) {
        break missingId;
      }

      id = R.id.controlDeck;
      LinearLayout controlDeck = ViewBindings.findChildViewById(rootView, id);
      if (controlDeck == null) {
        break missingId;
      }

      id = R.id.factionLabel;
      TextView factionLabel = ViewBindings.findChildViewById(rootView, id);
      if (factionLabel == null) {
        break missingId;
      }

      id = R.id.factionValue;
      TextView factionValue = ViewBindings.findChildViewById(rootView, id);
      if (factionValue == null) {
        break missingId;
      }

      id = R.id.gameBanner;
      TextView gameBanner = ViewBindings.findChildViewById(rootView, id);
      if (gameBanner == null) {
        break missingId;
      }

      id = R.id.gameView;
      // The custom view is resolved the same way as the stock widgets; its type check happens on
      // this assignment.
      GameView gameView = ViewBindings.findChildViewById(rootView, id);
      if (gameView == null) {
        break missingId;
      }

      id = R.id.gravityLabel;
      TextView gravityLabel = ViewBindings.findChildViewById(rootView, id);
      if (gravityLabel == null) {
        break missingId;
      }

      id = R.id.gravityValue;
      TextView gravityValue = ViewBindings.findChildViewById(rootView, id);
      if (gravityValue == null) {
        break missingId;
      }

      id = R.id.levelLabel;
      TextView levelLabel = ViewBindings.findChildViewById(rootView, id);
      if (levelLabel == null) {
        break missingId;
      }

      id = R.id.levelValue;
      TextView levelValue = ViewBindings.findChildViewById(rootView, id);
      if (levelValue == null) {
        break missingId;
      }

      id = R.id.linesLabel;
      TextView linesLabel = ViewBindings.findChildViewById(rootView, id);
      if (linesLabel == null) {
        break missingId;
      }

      id = R.id.linesValue;
      TextView linesValue = ViewBindings.findChildViewById(rootView, id);
      if (linesValue == null) {
        break missingId;
      }

      id = R.id.musicBar;
      LinearLayout musicBar = ViewBindings.findChildViewById(rootView, id);
      if (musicBar == null) {
        break missingId;
      }

      id = R.id.musicCredit;
      TextView musicCredit = ViewBindings.findChildViewById(rootView, id);
      if (musicCredit == null) {
        break missingId;
      }

      id = R.id.musicTitle;
      TextView musicTitle = ViewBindings.findChildViewById(rootView, id);
      if (musicTitle == null) {
        break missingId;
      }

      // Nothing is looked up here and id keeps the previous value, so this step cannot break out;
      // a root that is not a LinearLayout fails with a ClassCastException instead.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.scoreLabel;
      TextView scoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (scoreLabel == null) {
        break missingId;
      }

      id = R.id.scoreValue;
      TextView scoreValue = ViewBindings.findChildViewById(rootView, id);
      if (scoreValue == null) {
        break missingId;
      }

      id = R.id.volumeHint;
      TextView volumeHint = ViewBindings.findChildViewById(rootView, id);
      if (volumeHint == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as rootLayout, so both fields share
      // one object.
      return new ActivityGameBinding((LinearLayout) rootView, btnDrop, btnMoveLeft, btnMoveRight,
          btnMusicMode, btnMusicMute, btnMusicNext, btnMusicPick, btnMusicPrev, btnPause, btnRotate,
          controlDeck, factionLabel, factionValue, gameBanner, gameView, gravityLabel, gravityValue,
          levelLabel, levelValue, linesLabel, linesValue, musicBar, musicCredit, musicTitle,
          rootLayout, scoreLabel, scoreValue, volumeHint);
    }
    // Turns the numeric ID into its resource name, in the package:type/entry form such as
    // org.fenrevan.tetgram:id/btnRotate, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException, not a checked exception, so a layout that lacks any
    // required view fails at bind time rather than when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
