package de.norveza.cuts;

public final class R {
  private R() {}

  public static final class color {
    public static int ic_launcher_background=0x7f03000c;

    private color() {}
  }

  public static final class drawable {
    public static int logo_cuts=0x7f050055;

    private drawable() {}
  }

  public static final class font {
    public static int archivo_narrow_bold=0x7f060000;
    public static int lato_bold=0x7f060001;
    public static int lato_regular=0x7f060002;

    private font() {}
  }

  public static final class mipmap {
    public static int ic_launcher=0x7f0a0000;
    public static int ic_launcher_foreground=0x7f0a0001;
    public static int ic_launcher_round=0x7f0a0002;

    private mipmap() {}
  }

  public static final class raw {
    public static int beat_disco=0x7f0c0000;
    public static int beat_dnb=0x7f0c0001;
    public static int beat_dub=0x7f0c0002;
    public static int beat_dubstep=0x7f0c0003;
    public static int beat_hardtechno=0x7f0c0004;
    public static int beat_hardtekk=0x7f0c0005;
    public static int beat_house=0x7f0c0006;
    public static int beat_indiedance=0x7f0c0007;
    public static int beat_nudisco=0x7f0c0008;
    public static int beat_peaktime=0x7f0c0009;
    public static int beat_reggae=0x7f0c000a;
    public static int beat_techhouse=0x7f0c000b;
    public static int beat_techno=0x7f0c000c;
    public static int beat_techno_rave=0x7f0c000d;
    public static int beat_tekk=0x7f0c000e;
    public static int beat_ukgarage=0x7f0c000f;

    private raw() {}
  }

  public static final class string {
    public static int app_name=0x7f0d0001;
    public static int music_mute=0x7f0d0002;
    public static int music_unmute=0x7f0d0003;
    public static int store_lede=0x7f0d0004;

    private string() {}
  }

  public static final class style {
    public static int Theme_NorvezaCuts=0x7f0e002d;

    private style() {}
  }

  public static final class xml {
    public static int file_paths=0x7f100000;

    private xml() {}
  }
}
