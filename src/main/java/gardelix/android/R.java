package gardelix.android;

public final class R {
  public static final class attr {
  }
  public static final class drawable {
    public static final int ab_background=0x7f020000;
    public static final int bg_tile=0x7f020001;
    public static final int bg_tile_land=0x7f020002;
    public static final int demo_button=0x7f020003;
    public static final int demo_cell=0x7f020004;
    public static final int demo_cell_land=0x7f020005;
    public static final int example_button=0x7f020006;
    public static final int example_landscape_button=0x7f020007;
    public static final int examples=0x7f020008;
    public static final int examples_down=0x7f020009;
    public static final int examples_land=0x7f02000a;
    public static final int examples_land_down=0x7f02000b;
    public static final int examples_land_sel=0x7f02000c;
    public static final int examples_sel=0x7f02000d;
    public static final int expand_list_icon_down=0x7f02000e;
    public static final int expand_list_icon_up=0x7f02000f;
    public static final int glance_button=0x7f020010;
    public static final int help=0x7f020011;
    public static final int help_button=0x7f020012;
    public static final int help_down=0x7f020013;
    public static final int help_land=0x7f020014;
    public static final int help_land_down=0x7f020015;
    public static final int help_land_sel=0x7f020016;
    public static final int help_landscape_button=0x7f020017;
    public static final int help_sel=0x7f020018;
    public static final int home_button=0x7f020019;
    public static final int home_focused=0x7f02001a;
    public static final int home_normal=0x7f02001b;
    public static final int home_pressed=0x7f02001c;
    public static final int ic_menu_source=0x7f02001d;
    public static final int icon=0x7f02001e;
    public static final int intro=0x7f02001f;
    public static final int intro_button=0x7f020020;
    public static final int intro_down=0x7f020021;
    public static final int intro_land=0x7f020022;
    public static final int intro_land_down=0x7f020023;
    public static final int intro_land_sel=0x7f020024;
    public static final int intro_landscape_button=0x7f020025;
    public static final int intro_sel=0x7f020026;
    public static final int menu_button=0x7f020027;
    public static final int menu_icon=0x7f020028;
    public static final int menu_icon_sel=0x7f020029;
    public static final int more=0x7f02002a;
    public static final int one_minute_button=0x7f02002b;
    public static final int splash=0x7f02002c;
    public static final int tempheader=0x7f02002d;
  }
  public static final class layout {
    public static final int main=0x7f030000;
  }
  public static final class string {
    public static final int hello=0x7f040000;
    public static final int app_name=0x7f040001;
  }
}
