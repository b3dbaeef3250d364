/*
 * Binds one high-score row from the item_high_score layout: a LinearLayout root with text views
 * for rank, name, score and date. inflate creates the row and passes it to bind, which requires
 * all four text views and throws naming the first one not found, so a returned binding has every
 * field set.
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

import org.fenrevan.tetgram.R;

public final class ItemHighScoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final TextView scoreText;

  private ItemHighScoreBinding(@NonNull LinearLayout rootView, @NonNull TextView dateText,
      @NonNull TextView nameText, @NonNull TextView rankText, @NonNull TextView scoreText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.nameText = nameText;
    this.rankText = rankText;
    this.scoreText = scoreText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHighScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true parent must not be null, since the row is added with
   * parent.addView after being inflated unattached; passing a parent without attaching only
   * supplies it to the inflater.
   */
  @NonNull
  public static ItemHighScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_high_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHighScoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.rankText;
      TextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      id = R.id.scoreText;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a row layout with another root type fails with
      // ClassCastException even when all four ids are present.
      return new ItemHighScoreBinding((LinearLayout) rootView, dateText, nameText, rankText,
          scoreText);
    }
    // Lookups run in the order date, name, rank, score, so if several are missing the message
    // names the earliest of them in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
