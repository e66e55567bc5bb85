package platform.photo;

public final class R {
  private R() {
  }

  public static final class attr {
    public static final int layoutManager = 2130903218;

    public static final int reverseLayout = 2130903326;

    public static final int spanCount = 2130903353;

    public static final int stackFromEnd = 2130903425;

    private attr() {}
  }

  public static final class color {
    private color() {
    }

    public static final int crop_shadow_color = 2131034226;

    public static final int crop_shadow_wp_color = 2131034227;

    public static final int crop_wp_markers = 2131034228;

    public static final int photo_background = 2131034257;
    public static final int photo_dark_gray_text = 2131034258;
    public static final int photo_light_gray = 2131034259;
    public static final int btn_confirm = 2131034162;
    public static final int btn_confirm_disabled = 2131034163;
    public static final int black = 2131034155;
    public static final int white = 2131034355;
  }

  public static final class dimen {
    private dimen() {
    }

    public final static int crop_indicator_size = 2131099733;

    public final static int crop_min_side = 2131099734;

    public final static int crop_touch_tolerance = 2131099735;

    public static final int preview_margin = 2131099768;

    public static final int shadow_margin = 2131099770;

    public static final int wp_selector_dash_length = 2131099791;

    public static final int wp_selector_off_length = 2131099792;

    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099750;
  }

  public static final class drawable {
    private drawable() {
    }

    public static final int menu_save_photo = 2131165854;

    public static final int geometry_shadow = 2131165599;

    public static final int camera_crop = 2131165368;

    public static final int photo_ic_back_grey = 2131165885;
    public static final int photo_ic_back_white = 2131165886;
    public static final int photo_ic_unchecked = 2131165889;
    public static final int photo_ic_checked = 2131165888;
    public static final int shape_album_btn_confirm_bg = 2131165975;
    public static final int shape_album_btn_confirm_bg_disabled = 2131165976;
    public static final int shape_album_btn_confirm_bg_enabled = 2131165977;
    public static final int photo_ic_capture_photo = 2131165887;

    public static final int filtershow_button_background = 2131165592;

    public static final int filtershow_button_selected_background = 2131165593;
    public static final int ic_menu_savephoto_disabled = 2131165642;
    public static final int ic_menu_savephoto = 2131165641;
  }

  public static final class layout {
    private layout() {
    }

    public static final int activity_crop = 2131361837;

    public static final int filtershow_actionbar = 2131361994;

    public static final int photo_activity_photo_preview = 2131362123;
    public static final int photo_fragment_photo_preview = 2131362124;
    public static final int widget_photo_image_view = 2131362229;
    public static final int widget_capture_item_view = 2131362228;
    public static final int activity_album = 2131361821;
    public static final int fragment_album = 2131362006;
  }

  public static final class id {
    private id() {
    }

    public static final int cropView = 2131230952;

    public static final int mainPanel = 2131231496;

    public static final int mainView = 2131231497;

    public static final int filtershow_done = 2131231060;

    public static final int iv_checked = 2131231245;
    public static final int btn_confirm = 2131230839;
    public static final int rv = 2131231837;
    public static final int fl_bottom_bar = 2131231077;
    public static final int fl_container = 2131231078;

    public static final int item_touch_helper_previous_elevation = 2131231227;

    public static final int pv = 2131231685;
    public static final int iv_right = 2131231330;
    public static final int loading = 2131231474;
    public static final int tv_left = 2131232237;
    public static final int vp = 2131232550;
    public static final int tv_right = 2131232376;
    public static final int iv_left = 2131231277;
    public static final int tv_title = 2131232447;
  }

  public static final class string {
    private string() {
    }

    public static final int cancel = 2131558480;

    public static final int back = 2131558478;

    public static final int cannot_load_image = 2131558481;

    public static final int album = 2131558439;

    public static final int save = 2131558562;

    public static final int setting_wallpaper = 2131558565;

    public static final int done = 2131558488;

    public static final int select_image = 2131558564;
  }

  public static final class styleable {
    private styleable() {
    }

    public static final int[] RecyclerView = { 16842948,
        16842993, 2130903175, 2130903176,
        2130903177, 2130903178,
        2130903179, 2130903218,
        2130903326, 2130903353, 2130903425 };

    public static final int RecyclerView_android_orientation = 0;

    public static final int RecyclerView_android_descendantFocusability = 1;

    public static final int RecyclerView_fastScrollEnabled = 2;

    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;

    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;

    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;

    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;

    public static final int RecyclerView_layoutManager = 7;

    public static final int RecyclerView_reverseLayout = 8;

    public static final int RecyclerView_spanCount = 9;

    public static final int RecyclerView_stackFromEnd = 10;
  }
}
