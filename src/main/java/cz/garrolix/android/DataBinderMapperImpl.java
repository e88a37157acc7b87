/*
 * Maps Android layout resource ids and view tags to the binding classes that wrap inflated views,
 * for twenty-five layouts. getDataBinder first translates a layout id into a local code from 1 to
 * 25 through INTERNAL_LAYOUT_ID_LOOKUP. It then requires the view's tag to equal that layout's
 * "layout/<name>_0" string before building the matching BindingImpl. getLayoutId goes the other
 * way, from a tag string to the resource id through InnerLayoutIdLookup, and convertBrIdToString
 * names binding-variable ids through InnerBrLookup. All three tables are static, filled once in
 * static initializers and only read afterwards.
 */
package cz.garrolix.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.android.databinding.DaySwitchBindingImpl;
import cz.garrolix.android.databinding.DetailButtonBindingImpl;
import cz.garrolix.android.databinding.DetailCardInfoBindingImpl;
import cz.garrolix.android.databinding.DetailEpisodeBindingImpl;
import cz.garrolix.android.databinding.DetailPrimaryButtonBindingImpl;
import cz.garrolix.android.databinding.DetailSecondaryButtonBindingImpl;
import cz.garrolix.android.databinding.DetailSelectSeasonBindingImpl;
import cz.garrolix.android.databinding.DialogRateAppBindingImpl;
import cz.garrolix.android.databinding.FragmentEventDetailMoreInfoBindingImpl;
import cz.garrolix.android.databinding.FragmentEventDetailRootBindingImpl;
import cz.garrolix.android.databinding.FragmentEventDetailSelectSeasonBindingImpl;
import cz.garrolix.android.databinding.ProgramGroupRowBindingImpl;
import cz.garrolix.android.databinding.PvrButtonBindingImpl;
import cz.garrolix.android.databinding.PvrCapacityBindingImpl;
import cz.garrolix.android.databinding.PvrRecordBindingImpl;
import cz.garrolix.android.databinding.PvrSeasonTitleBindingImpl;
import cz.garrolix.android.databinding.RowContentItemHorizontalBindingImpl;
import cz.garrolix.android.databinding.RowContentItemVerticalBindingImpl;
import cz.garrolix.android.databinding.RowProfileBindingImpl;
import cz.garrolix.android.databinding.RowProfileIconBindingImpl;
import cz.garrolix.android.databinding.RowProfileTypeBindingImpl;
import cz.garrolix.android.databinding.RowTrackBindingImpl;
import cz.garrolix.android.databinding.SearchPvrGroupRowBindingImpl;
import cz.garrolix.android.databinding.SectionBindingImpl;
import cz.garrolix.android.databinding.ShadowOverlayBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state, so one instance can serve any number of lookups. collectDependencies
 * declares one further mapper, from the data-binding library's base adapters, as this mapper's
 * only dependency.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes run from 1 to 25 with no gaps, and none is 0. That matters because
   * SparseIntArray.get returns 0 for an unknown key, and getDataBinder treats only a result above
   * 0 as a known layout. A new layout would take code 26 and need matching entries in the static
   * block below, in the switch and in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_DAYSWITCH = 1;

  private static final int LAYOUT_DETAILBUTTON = 2;

  private static final int LAYOUT_DETAILCARDINFO = 3;

  private static final int LAYOUT_DETAILEPISODE = 4;

  private static final int LAYOUT_DETAILPRIMARYBUTTON = 5;

  private static final int LAYOUT_DETAILSECONDARYBUTTON = 6;

  private static final int LAYOUT_DETAILSELECTSEASON = 7;

  private static final int LAYOUT_DIALOGRATEAPP = 8;

  private static final int LAYOUT_FRAGMENTEVENTDETAILMOREINFO = 9;

  private static final int LAYOUT_FRAGMENTEVENTDETAILROOT = 10;

  private static final int LAYOUT_FRAGMENTEVENTDETAILSELECTSEASON = 11;

  private static final int LAYOUT_PROGRAMGROUPROW = 12;

  private static final int LAYOUT_PVRBUTTON = 13;

  private static final int LAYOUT_PVRCAPACITY = 14;

  private static final int LAYOUT_PVRRECORD = 15;

  private static final int LAYOUT_PVRSEASONTITLE = 16;

  private static final int LAYOUT_ROWCONTENTITEMHORIZONTAL = 17;

  private static final int LAYOUT_ROWCONTENTITEMVERTICAL = 18;

  private static final int LAYOUT_ROWPROFILE = 19;

  private static final int LAYOUT_ROWPROFILEICON = 20;

  private static final int LAYOUT_ROWPROFILETYPE = 21;

  private static final int LAYOUT_ROWTRACK = 22;

  private static final int LAYOUT_SEARCHPVRGROUPROW = 23;

  private static final int LAYOUT_SECTION = 24;

  private static final int LAYOUT_SHADOWOVERLAY = 25;

  /**
   * Keyed by R.layout resource id, with the local code as value. The initial capacity of 25 equals
   * the number of entries put below, so filling it needs no regrowth.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(25);

  static {
    // Each resource id is paired with its own local code. If two layouts shared a code, the switch
    // in getDataBinder would build the wrong binding class for one of them.
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.garrolix.android.R.layout.day_switch, LAYOUT_DAYSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.garrolix.android.R.layout.detail_button, LAYOUT_DETAILBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.garrolix.android.R.layout.detail_card_info, LAYOUT_DETAILCARDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.garrolix.android.R.layout.detail_episode, LAYOUT_DETAILEPISODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.garrolix.android.R.layout.detail_primary_button, LAYOUT_DETAILPRIMARYBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.garrolix.android.R.layout.detail_secondary_button, LAYOUT_DETAILSECONDARYBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.garrolix.android.R.layout.detail_select_season, LAYOUT_DETAILSELECTSEASON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.garrolix.android.R.layout.dialog_rate_app, LAYOUT_DIALOGRATEAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.garrolix.android.R.layout.fragment_event_detail_more_info, LAYOUT_FRAGMENTEVENTDETAILMOREINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.garrolix.android.R.layout.fragment_event_detail_root, LAYOUT_FRAGMENTEVENTDETAILROOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.garrolix.android.R.layout.fragment_event_detail_select_season, LAYOUT_FRAGMENTEVENTDETAILSELECTSEASON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.garrolix.android.R.layout.program_group_row, LAYOUT_PROGRAMGROUPROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.garrolix.android.R.layout.pvr_button, LAYOUT_PVRBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.garrolix.android.R.layout.pvr_capacity, LAYOUT_PVRCAPACITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.garrolix.android.R.layout.pvr_record, LAYOUT_PVRRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.garrolix.android.R.layout.pvr_season_title, LAYOUT_PVRSEASONTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.garrolix.android.R.layout.row_content_item_horizontal, LAYOUT_ROWCONTENTITEMHORIZONTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.garrolix.android.R.layout.row_content_item_vertical, LAYOUT_ROWCONTENTITEMVERTICAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.garrolix.android.R.layout.row_profile, LAYOUT_ROWPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.garrolix.android.R.layout.row_profile_icon, LAYOUT_ROWPROFILEICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.garrolix.android.R.layout.row_profile_type, LAYOUT_ROWPROFILETYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.garrolix.android.R.layout.row_track, LAYOUT_ROWTRACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.garrolix.android.R.layout.search_pvr_group_row, LAYOUT_SEARCHPVRGROUPROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.garrolix.android.R.layout.section, LAYOUT_SECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cz.garrolix.android.R.layout.shadow_overlay, LAYOUT_SHADOWOVERLAY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not registered, such as a layout without data binding, yields 0. The
    // method then skips the tag checks and returns null instead of throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known. It is the value that decides whether the
      // inflated view really matches the expected layout.
      final Object tag = view.getTag();
      if(tag == null) {
        // A registered layout whose root view carries no tag is treated as an error and stops the
        // binding with a RuntimeException, instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows the same pattern. For example, R.layout.pvr_record gives code 15, which
      // selects LAYOUT_PVRRECORD; a tag of "layout/pvr_record_0" then yields a new
      // PvrRecordBindingImpl. Any other tag, such as one from a different layout, raises
      // IllegalArgumentException with the received tag in its message.
      switch(localizedLayoutId) {
        case  LAYOUT_DAYSWITCH: {
          // The literal is the receiver of equals, so a tag that is not a String simply compares
          // unequal and falls through to the exception, rather than failing inside equals.
          if ("layout/day_switch_0".equals(tag)) {
            return new DaySwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for day_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILBUTTON: {
          if ("layout/detail_button_0".equals(tag)) {
            return new DetailButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_button is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCARDINFO: {
          if ("layout/detail_card_info_0".equals(tag)) {
            return new DetailCardInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_card_info is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILEPISODE: {
          if ("layout/detail_episode_0".equals(tag)) {
            return new DetailEpisodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_episode is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILPRIMARYBUTTON: {
          if ("layout/detail_primary_button_0".equals(tag)) {
            return new DetailPrimaryButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_primary_button is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILSECONDARYBUTTON: {
          if ("layout/detail_secondary_button_0".equals(tag)) {
            return new DetailSecondaryButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_secondary_button is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILSELECTSEASON: {
          if ("layout/detail_select_season_0".equals(tag)) {
            return new DetailSelectSeasonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_select_season is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRATEAPP: {
          if ("layout/dialog_rate_app_0".equals(tag)) {
            return new DialogRateAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_rate_app is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEVENTDETAILMOREINFO: {
          if ("layout/fragment_event_detail_more_info_0".equals(tag)) {
            return new FragmentEventDetailMoreInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_event_detail_more_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEVENTDETAILROOT: {
          if ("layout/fragment_event_detail_root_0".equals(tag)) {
            return new FragmentEventDetailRootBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_event_detail_root is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEVENTDETAILSELECTSEASON: {
          if ("layout/fragment_event_detail_select_season_0".equals(tag)) {
            return new FragmentEventDetailSelectSeasonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_event_detail_select_season is invalid. Received: " + tag);
        }
        case  LAYOUT_PROGRAMGROUPROW: {
          if ("layout/program_group_row_0".equals(tag)) {
            return new ProgramGroupRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for program_group_row is invalid. Received: " + tag);
        }
        case  LAYOUT_PVRBUTTON: {
          if ("layout/pvr_button_0".equals(tag)) {
            return new PvrButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pvr_button is invalid. Received: " + tag);
        }
        case  LAYOUT_PVRCAPACITY: {
          if ("layout/pvr_capacity_0".equals(tag)) {
            return new PvrCapacityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pvr_capacity is invalid. Received: " + tag);
        }
        case  LAYOUT_PVRRECORD: {
          if ("layout/pvr_record_0".equals(tag)) {
            return new PvrRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pvr_record is invalid. Received: " + tag);
        }
        case  LAYOUT_PVRSEASONTITLE: {
          if ("layout/pvr_season_title_0".equals(tag)) {
            return new PvrSeasonTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pvr_season_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWCONTENTITEMHORIZONTAL: {
          if ("layout/row_content_item_horizontal_0".equals(tag)) {
            return new RowContentItemHorizontalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_content_item_horizontal is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWCONTENTITEMVERTICAL: {
          if ("layout/row_content_item_vertical_0".equals(tag)) {
            return new RowContentItemVerticalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_content_item_vertical is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWPROFILE: {
          if ("layout/row_profile_0".equals(tag)) {
            return new RowProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWPROFILEICON: {
          if ("layout/row_profile_icon_0".equals(tag)) {
            return new RowProfileIconBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_profile_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWPROFILETYPE: {
          if ("layout/row_profile_type_0".equals(tag)) {
            return new RowProfileTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_profile_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWTRACK: {
          if ("layout/row_track_0".equals(tag)) {
            return new RowTrackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_track is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHPVRGROUPROW: {
          if ("layout/search_pvr_group_row_0".equals(tag)) {
            return new SearchPvrGroupRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_pvr_group_row is invalid. Received: " + tag);
        }
        case  LAYOUT_SECTION: {
          if ("layout/section_0".equals(tag)) {
            return new SectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for section is invalid. Received: " + tag);
        }
        case  LAYOUT_SHADOWOVERLAY: {
          if ("layout/shadow_overlay_0".equals(tag)) {
            return new ShadowOverlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shadow_overlay is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP. Every code stored there
    // has a case that either returns a binding or throws.
    return null;
  }

  /**
   * Overload for a binding that spans several root views. A null or empty array returns null
   * straight away. For a registered layout only the first view's tag is checked, and a null tag
   * throws. Every path ends in null or that exception, so none of the twenty-five layouts gets a
   * binding through this overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is examined. Tags on the remaining views are never read, and a null element
      // at index 0 would fail here on getTag.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup triggers its class initialization under Java's
    // rules, so the HashMap is built only when getLayoutId is first called, not when this class
    // loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing. Without it, a missing key would turn the null Integer
    // into a NullPointerException instead of the 0 result.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is sized for its single entry. The base-adapters mapper is created fresh on each
    // call and is the only dependency this mapper declares.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder so that its table is created on the first call to convertBrIdToString rather
   * than when the outer class loads. The SparseArray is sized for its one entry.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is paired with "_all". No other binding-variable id has a name here.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Its keys must be exactly the tag strings the switch in getDataBinder compares against. A
   * spelling mismatch would let getLayoutId resolve a tag that getDataBinder then rejects, or the
   * reverse. The capacity of 25 matches the number of entries.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(25);

    static {
      // Each tag is the layout's file name wrapped as "layout/" plus the name plus "_0". It maps
      // to the same R.layout id used as the key in INTERNAL_LAYOUT_ID_LOOKUP, which keeps the two
      // directions consistent.
      sKeys.put("layout/day_switch_0", cz.garrolix.android.R.layout.day_switch);
      sKeys.put("layout/detail_button_0", cz.garrolix.android.R.layout.detail_button);
      sKeys.put("layout/detail_card_info_0", cz.garrolix.android.R.layout.detail_card_info);
      sKeys.put("layout/detail_episode_0", cz.garrolix.android.R.layout.detail_episode);
      sKeys.put("layout/detail_primary_button_0", cz.garrolix.android.R.layout.detail_primary_button);
      sKeys.put("layout/detail_secondary_button_0", cz.garrolix.android.R.layout.detail_secondary_button);
      sKeys.put("layout/detail_select_season_0", cz.garrolix.android.R.layout.detail_select_season);
      sKeys.put("layout/dialog_rate_app_0", cz.garrolix.android.R.layout.dialog_rate_app);
      sKeys.put("layout/fragment_event_detail_more_info_0", cz.garrolix.android.R.layout.fragment_event_detail_more_info);
      sKeys.put("layout/fragment_event_detail_root_0", cz.garrolix.android.R.layout.fragment_event_detail_root);
      sKeys.put("layout/fragment_event_detail_select_season_0", cz.garrolix.android.R.layout.fragment_event_detail_select_season);
      sKeys.put("layout/program_group_row_0", cz.garrolix.android.R.layout.program_group_row);
      sKeys.put("layout/pvr_button_0", cz.garrolix.android.R.layout.pvr_button);
      sKeys.put("layout/pvr_capacity_0", cz.garrolix.android.R.layout.pvr_capacity);
      sKeys.put("layout/pvr_record_0", cz.garrolix.android.R.layout.pvr_record);
      sKeys.put("layout/pvr_season_title_0", cz.garrolix.android.R.layout.pvr_season_title);
      sKeys.put("layout/row_content_item_horizontal_0", cz.garrolix.android.R.layout.row_content_item_horizontal);
      sKeys.put("layout/row_content_item_vertical_0", cz.garrolix.android.R.layout.row_content_item_vertical);
      sKeys.put("layout/row_profile_0", cz.garrolix.android.R.layout.row_profile);
      sKeys.put("layout/row_profile_icon_0", cz.garrolix.android.R.layout.row_profile_icon);
      sKeys.put("layout/row_profile_type_0", cz.garrolix.android.R.layout.row_profile_type);
      sKeys.put("layout/row_track_0", cz.garrolix.android.R.layout.row_track);
      sKeys.put("layout/search_pvr_group_row_0", cz.garrolix.android.R.layout.search_pvr_group_row);
      sKeys.put("layout/section_0", cz.garrolix.android.R.layout.section);
      sKeys.put("layout/shadow_overlay_0", cz.garrolix.android.R.layout.shadow_overlay);
    }
  }
}
