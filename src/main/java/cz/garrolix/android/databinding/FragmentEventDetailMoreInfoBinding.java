/*
 * Holds the views of the event-detail "more info" layout as final fields, so callers reach them
 * without searching by id. The static inflate and bind methods create or attach the layout through
 * the androidx data-binding runtime, using the default binding component. A concrete subclass maps
 * the views and hands them to the protected constructor.
 */
package cz.garrolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.android.R;

/**
 * Data-binding holder for fragment_event_detail_more_info. cardInfo is the binding of the
 * included detail_card_info layout.
 */
public abstract class FragmentEventDetailMoreInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView actors;

  @NonNull
  public final DetailCardInfoBinding cardInfo;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView directors;

  @NonNull
  public final TextView music;

  @NonNull
  public final TextView origins;

  @NonNull
  public final TextView screenwriters;

  @NonNull
  public final ImageView tintedPoster;

  /**
   * Only subclasses call this. Each view argument is stored unchanged in the matching public
   * field. _localFieldCount goes to ViewDataBinding as the number of observable fields the binding
   * tracks.
   */
  protected FragmentEventDetailMoreInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView actors, DetailCardInfoBinding cardInfo, TextView description,
      TextView directors, TextView music, TextView origins, TextView screenwriters,
      ImageView tintedPoster) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actors = actors;
    this.cardInfo = cardInfo;
    this.description = description;
    this.directors = directors;
    this.music = music;
    this.origins = origins;
    this.screenwriters = screenwriters;
    this.tintedPoster = tintedPoster;
  }

  @NonNull
  public static FragmentEventDetailMoreInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // inflateInternal inflates the layout against root and attaches it only when attachToRoot is
    // true. It returns the binding that the data-binding runtime creates for this layout resource.
    return ViewDataBinding.<FragmentEventDetailMoreInfoBinding>inflateInternal(inflater, R.layout.fragment_event_detail_more_info, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEventDetailMoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller must place the returned root view itself.
    return inflate(inflater, null, false);
  }

  public static FragmentEventDetailMoreInfoBinding bind(@NonNull View view) {
    // Builds the binding for a view already inflated from fragment_event_detail_more_info; the
    // cast holds only for a view from that layout.
    return (FragmentEventDetailMoreInfoBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_event_detail_more_info);
  }
}
