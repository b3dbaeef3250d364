/*
 * Binds the views of the activity_high_scores layout to typed fields, such as the score list, the
 * chart and the header and button views. inflate builds the view tree and passes its root to bind,
 * and bind resolves each child by ID one at a time. Only when all lookups succeed does bind call
 * the private constructor; the first null lookup ends in a NullPointerException naming that
 * resource. The root LinearLayout is stored twice, as the private root and as rootLayout.
 */
package org.fenrevan.tetgram.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import org.fenrevan.tetgram.R;
import org.fenrevan.tetgram.ui.ScoreChartView;

/**
 * View binding for {@code activity_high_scores.xml}.
 */
public final class ActivityHighScoresBinding implements ViewBinding {
  /**
   * The same object as rootLayout, since bind casts the root and passes it in both places.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnBack;

  @NonNull
  public final MaterialButton btnClear;

  @NonNull
  public final MaterialButton btnPickPlayer;

  @NonNull
  public final TextView chartTitle;

  @NonNull
  public final TextView classBanner;

  /**
   * Typed as plain View, so whatever class the layout uses for this ID passes the type check.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView hdrName;

  @NonNull
  public final TextView hdrRank;

  @NonNull
  public final TextView hdrScore;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * A custom chart view; bind's cast fails if the layout puts a view of another class under this
   * ID.
   */
  @NonNull
  public final ScoreChartView scoreChart;

  @NonNull
  public final RecyclerView scoresList;

  @NonNull
  public final TextView titleText;

  /**
   * Reached only from bind, after every lookup has returned non-null, which is why every field can
   * be marked NonNull.
   */
  private ActivityHighScoresBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnBack,
      @NonNull MaterialButton btnClear, @NonNull MaterialButton btnPickPlayer,
      @NonNull TextView chartTitle, @NonNull TextView classBanner, @NonNull View divider,
      @NonNull TextView emptyText, @NonNull TextView hdrName, @NonNull TextView hdrRank,
      @NonNull TextView hdrScore, @NonNull LinearLayout rootLayout,
      @NonNull ScoreChartView scoreChart, @NonNull RecyclerView scoresList,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnClear = btnClear;
    this.btnPickPlayer = btnPickPlayer;
    this.chartTitle = chartTitle;
    this.classBanner = classBanner;
    this.divider = divider;
    this.emptyText = emptyText;
    this.hdrName = hdrName;
    this.hdrRank = hdrRank;
    this.hdrScore = hdrScore;
    this.rootLayout = rootLayout;
    this.scoreChart = scoreChart;
    this.scoresList = scoresList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHighScoresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHighScoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent so it can build layout params, but attachment is left to the
    // next step, so bind receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.activity_high_scores, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHighScoresBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // A break from any lookup jumps past the return, and id still holds the ID of that lookup; for
    // example, a missing divider leaves id at R.id.divider for the message below.
    missingId: {
      id = R.id.btnBack;
      MaterialButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnClear;
      MaterialButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnPickPlayer;
      MaterialButton btnPickPlayer = ViewBindings.findChildViewById(rootView, id);
      if (btnPickPlayer == null) {
        break missingId;
      }

      id = R.id.chartTitle;
      TextView chartTitle = ViewBindings.findChildViewById(rootView, id);
      if (chartTitle == null) {
        break missingId;
      }

      id = R.id.classBanner;
      TextView classBanner = ViewBindings.findChildViewById(rootView, id);
      if (classBanner == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.hdrName;
      TextView hdrName = ViewBindings.findChildViewById(rootView, id);
      if (hdrName == null) {
        break missingId;
      }

      id = R.id.hdrRank;
      TextView hdrRank = ViewBindings.findChildViewById(rootView, id);
      if (hdrRank == null) {
        break missingId;
      }

      id = R.id.hdrScore;
      TextView hdrScore = ViewBindings.findChildViewById(rootView, id);
      if (hdrScore == null) {
        break missingId;
      }

      // The root is cast rather than looked up, and id is left unchanged; a root of another class
      // throws a ClassCastException here.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.scoreChart;
      ScoreChartView scoreChart = ViewBindings.findChildViewById(rootView, id);
      if (scoreChart == null) {
        break missingId;
      }

      id = R.id.scoresList;
      RecyclerView scoresList = ViewBindings.findChildViewById(rootView, id);
      if (scoresList == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The constructor arguments follow the field order.
      return new ActivityHighScoresBinding((LinearLayout) rootView, btnBack, btnClear, btnPickPlayer,
          chartTitle, classBanner, divider, emptyText, hdrName, hdrRank, hdrScore, rootLayout,
          scoreChart, scoresList, titleText);
    }
    // Turns the ID left by the failing lookup into its resource name so the exception names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
