/*
 * Builds four lookup tables, each an int array indexed by the ordinal of one enum type, that turn
 * an enum constant into a small fixed case number starting at 1. All four arrays are created and
 * filled once, during class initialization, in the textual order of the field initializer and then
 * the static block; nothing shown here writes to them afterwards, so other code only reads them by
 * index. A constant that gets no entry keeps the array default of 0, which no real entry uses, so
 * 0 always means "no number assigned". Each assignment that reads an enum constant by name sits in
 * its own try block that catches NoSuchFieldError, so a constant missing from the enum loaded at
 * run time skips only that one entry and does not abort the initialization of the whole class.
 */
package app.database.dao;

import app.route.defaults.RouteSearchCondition2;
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteLineLabelType;
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType;
import transfer.alarm.DepartureKind;

/**
 * Holds only static tables; the class is final and declares no instance state, so there is nothing
 * to construct or share per instance.
 */
public final class RouteTypeSwitchMaps {

    /**
     * Sized from values().length when the class initializes, so the length matches the enum
     * actually loaded at run time, not a count fixed in this file. Static initializers run in
     * textual order, so this array already exists when the static block below writes into it.
     */
    public static final int[] routeSearchCondition2Map = new int[RouteSearchCondition2.values().length];

    /**
     * Declared without an initializer; as a static final field it must be assigned exactly once in
     * the static block before it is read, which happens just before its entries are filled.
     */
    public static final int[] departureKindMap;
    /**
     * Assigned last in the static block, after routeLineLabelTypeMap, even though it is declared
     * before it. The order of final field declarations does not matter here, as long as each one
     * is assigned once before the block reads it.
     */
    public static final int[] mobilityTypeMap;
    /**
     * Receives 135 entries numbered 1 through 135, each number used once. The numbers follow the
     * order of the assignments below, not the constants' ordinals, so reordering the enum's
     * declarations changes which slot holds a number but not which constant maps to it.
     */
    public static final int[] routeLineLabelTypeMap;

    static {
        // These two entries use the fixed positions 0 and 1 instead of a named constant's ordinal,
        // so whatever constants RouteSearchCondition2 declares first and second get 1 and 2, and
        // any later constants stay 0. The table therefore needs the enum to have at least two
        // constants, because its length comes from values().
        try {
            routeSearchCondition2Map[0] = 1;
        } catch (NoSuchFieldError unused){}

        try {
            // The second declared constant of RouteSearchCondition2 maps to 2; for example, an
            // enum with three constants ends up as the array {1, 2, 0}.
            routeSearchCondition2Map[1] = 2;
        } catch (NoSuchFieldError unused){}

        // Created inside the block rather than at its declaration, and filled by the same
        // fixed-position scheme as routeSearchCondition2Map: position 0 gets 1, position 1 gets 2,
        // and any further DepartureKind constants keep 0.
        departureKindMap = new int[DepartureKind.values().length];
        try {
            departureKindMap[0] = 1;
        } catch (NoSuchFieldError unused){}

        try {
            departureKindMap[1] = 2;
        } catch (NoSuchFieldError unused){}

        // Created before any entry is written. In each block below, the ordinal() call reads the
        // named constant first, so if that constant is missing at run time, NoSuchFieldError is
        // thrown before the store happens, the slot keeps 0, and execution continues with the next
        // block.
        routeLineLabelTypeMap = new int[RouteLineLabelType.values().length];
        try {
            // Worked case: if JR_TOKAIDO_TOKYO has ordinal 4, slot 4 becomes 1, and looking up
            // that constant's ordinal later yields 1 whatever position the constant holds in its
            // enum.
            routeLineLabelTypeMap[RouteLineLabelType.JR_TOKAIDO_TOKYO.ordinal()] = 1;
        } catch (NoSuchFieldError unused){}

        try {
            // Each block writes to a different slot, because distinct constants have distinct
            // ordinals. No block can overwrite another unless the same constant name appears
            // twice, in which case the later number would win.
            routeLineLabelTypeMap[RouteLineLabelType.JR_YOKOSUKA_SOBU_RAPID.ordinal()] = 2;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_KEIHIN_TOHOKU.ordinal()] = 3;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_YOKOHAMA.ordinal()] = 4;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_NAMBU.ordinal()] = 5;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_TSURUMI.ordinal()] = 6;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_YAMANOTE.ordinal()] = 7;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_CHUO_TOKYO.ordinal()] = 8;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_CHUO_KOFU.ordinal()] = 9;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_SOBU_LOCAL.ordinal()] = 10;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_UTSUNOMIYA.ordinal()] = 11;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_SAIKYO.ordinal()] = 12;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_JOBAN_RAPID.ordinal()] = 13;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_JOBAN_LOCAL.ordinal()] = 14;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_KEIYO.ordinal()] = 15;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_MUSASHINO.ordinal()] = 16;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_SHONAN_SHINJUKU.ordinal()] = 17;
        } catch (NoSuchFieldError unused){}

        try {
            // The numbers are literals, not counters, so deleting a block leaves a gap instead of
            // renumbering everything after it. Inserting a new constant in the middle with a
            // shifted run would change the number that every later constant maps to for any code
            // keyed to these values.
            routeLineLabelTypeMap[RouteLineLabelType.TOKYO_METRO_GINZA.ordinal()] = 18;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.TOKYO_METRO_MARUNOUCHI_MAIN.ordinal()] = 19;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.TOKYO_METRO_MARUNOUCHI_BRANCH.ordinal()] = 20;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.TOKYO_METRO_HIBIYA.ordinal()] = 21;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.TOKYO_METRO_TOZAI_LINE.ordinal()] = 22;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.TOKYO_METRO_CHIYODA.ordinal()] = 23;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.TOKYO_METRO_YURAKUCHO.ordinal()] = 24;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.TOKYO_METRO_HANZOMON.ordinal()] = 25;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.TOKYO_METRO_NAMBOKU.ordinal()] = 26;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.TOKYO_METRO_FUKUTOSHIN.ordinal()] = 27;
        } catch (NoSuchFieldError unused){}

        try {
            // The numbering continues without a break across this block, from 27 to 28; keeping it
            // dense and unique is what lets each number stand for exactly one constant.
            routeLineLabelTypeMap[RouteLineLabelType.TOKYO_TOEI_ASAKUSA.ordinal()] = 28;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.TOKYO_TOEI_MITA.ordinal()] = 29;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.TOKYO_TOEI_SHINJUKU.ordinal()] = 30;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.TOKYO_TOEI_OEDO.ordinal()] = 31;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.TOKYO_TOEI_SAKURATRAM.ordinal()] = 32;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.TOKYO_TOEI_NIPPORI_TONERI_LINER.ordinal()] = 33;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.SAITAMA_RAILWAY_HATOGAYA.ordinal()] = 34;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.TOYO_RAPID_YACHIYO.ordinal()] = 35;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.YURIKAMOME_ODAIBA.ordinal()] = 36;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.TSUKUBA_EXPRESS.ordinal()] = 37;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.RINKAI_TOKYOTELEPORT.ordinal()] = 38;
        } catch (NoSuchFieldError unused){}

        try {
            // If a constant listed here were removed from RouteLineLabelType but this class were
            // not rebuilt, only this assignment would be skipped through the catch. Number 39
            // would then appear nowhere in the table, and the other entries would be unaffected.
            routeLineLabelTypeMap[RouteLineLabelType.JR_CHUO_NAGOYA.ordinal()] = 39;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_GOTEMBA.ordinal()] = 40;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_IIDA.ordinal()] = 41;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_KANSAI_NAGOYA.ordinal()] = 42;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_MINOBU.ordinal()] = 43;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_TAITA.ordinal()] = 44;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_TAKAYAMA_GIFU.ordinal()] = 45;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_TAKETOYO.ordinal()] = 46;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_TOKAIDO_NAGOYA.ordinal()] = 47;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_BANTAN_HIMEJI.ordinal()] = 48;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_HANWA.ordinal()] = 49;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_KAKOGAWA.ordinal()] = 50;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_KANSAI_TSUGE.ordinal()] = 51;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_KANSAI_AIRPORT.ordinal()] = 52;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_KISEI_WAKAYAMA.ordinal()] = 53;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_KISHIN_HIMEJI.ordinal()] = 54;
        } catch (NoSuchFieldError unused){}

        try {
            // Any RouteLineLabelType constant that appears in none of these blocks, for example
            // one added to the enum later, keeps 0 in its slot, because the array length already
            // counts it.
            routeLineLabelTypeMap[RouteLineLabelType.JR_KOSEI.ordinal()] = 55;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_MAIZURU.ordinal()] = 56;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_SAKURAI.ordinal()] = 57;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_NARA.ordinal()] = 58;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_OSAKA_HIGASHI.ordinal()] = 59;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_OSAKA_LOOP.ordinal()] = 60;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_SANIN_KYOTO.ordinal()] = 61;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_FUKUCHIYAMA.ordinal()] = 62;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_TOKAIDO_SANYO_OSAKA.ordinal()] = 63;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_TOZAI.ordinal()] = 64;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_WAKAYAMA.ordinal()] = 65;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_KANSAI_NAMBA.ordinal()] = 66;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_SAKURAJIMA.ordinal()] = 67;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_CHIKUHI_KARATSU.ordinal()] = 68;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_GOTOJI.ordinal()] = 69;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_HARUDA.ordinal()] = 70;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_HITAHIKOSAN_KOKURA.ordinal()] = 71;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_FUKUHOKU_YUTAKA.ordinal()] = 72;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_KAGOSHIMA_KURUME.ordinal()] = 73;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_KASHII.ordinal()] = 74;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_NAGASAKI_TOSU.ordinal()] = 75;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_NIPPO_KOKURA.ordinal()] = 76;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_KAGOSHIMA_KOKURA.ordinal()] = 77;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.JR_WAKAMATSU.ordinal()] = 78;
        } catch (NoSuchFieldError unused){}

        try {
            // Each try block covers a single statement, so the catch cannot swallow a failure from
            // any neighbouring entry; merging several entries into one try would lose every entry
            // after the first missing constant.
            routeLineLabelTypeMap[RouteLineLabelType.CHIBA_URBAN_MONORAIL.ordinal()] = 79;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.CHOSHI_ELECTRIC_RAILWAY.ordinal()] = 80;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.ECHIGO_TOKIMEKI_RAILWAY.ordinal()] = 81;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.ENOSHIMA_ELECTRIC_RAILWAY.ordinal()] = 82;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.IWATE_GALAXY_RAILWAY.ordinal()] = 83;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.KEIKYU.ordinal()] = 84;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.SAITAMA_NEW_URBAN_TRANSIT.ordinal()] = 85;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.SOTETSU.ordinal()] = 86;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.TAMA_INTERCITY_MONORAIL.ordinal()] = 87;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.KEIO_KEIO.ordinal()] = 88;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.KEIO_INOKASHIRA.ordinal()] = 89;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.HOKUSO_RAILWAY.ordinal()] = 90;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.KEISEI_ELECTRIC_RAILWAY.ordinal()] = 91;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.SHIBAYAMA_RAILWAY.ordinal()] = 92;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.SHIN_KEISEI_ELECTRIC_RAILWAY.ordinal()] = 93;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.ODAKYU_ODAWARA.ordinal()] = 94;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.HAKONE_TOZAN_RAILRAY.ordinal()] = 95;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.ODAKYU_ENOSHIMA.ordinal()] = 96;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.ODAKYU_TAMA.ordinal()] = 97;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.SEIBU_IKEBUKURO.ordinal()] = 98;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.SEIBU_KOKUBUNJI.ordinal()] = 99;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.SEIBU_SHINJUKU.ordinal()] = 100;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.SEIBU_TAMAGAWA.ordinal()] = 101;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.SEIBU_TAMAKO.ordinal()] = 102;
        } catch (NoSuchFieldError unused){}

        try {
            // Like every other block, this one catches only NoSuchFieldError; any other throwable
            // raised here would propagate out of the static block and make class initialization
            // fail.
            routeLineLabelTypeMap[RouteLineLabelType.SEIBU_YAMAGUCHI.ordinal()] = 103;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.TOBU_ISESAKI.ordinal()] = 104;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.TOBU_NIKKO.ordinal()] = 105;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.TOBU_URBAN_PARK.ordinal()] = 106;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.TOBU_SKY_TREE.ordinal()] = 107;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.TOBU_TOJO.ordinal()] = 108;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.TOKYU_TOYOKO.ordinal()] = 109;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.MINATO_MIRAI.ordinal()] = 110;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.TOKYU_MEGURO.ordinal()] = 111;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.TOKYU_TAMAGAWA.ordinal()] = 112;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.TOKYU_IKEGAMI.ordinal()] = 113;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.TOKYU_DENENTOSHI.ordinal()] = 114;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.TOKYU_OIMACHI.ordinal()] = 115;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.TOKYU_KODOMONOKUNI.ordinal()] = 116;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.TOKYU_SETAGAYA.ordinal()] = 117;
        } catch (NoSuchFieldError unused){}

        try {
            // The order of these blocks decides nothing except which literal is written where;
            // swapping two blocks while keeping their numbers gives the same table.
            routeLineLabelTypeMap[RouteLineLabelType.YOKOHAMA_MUNICIPAL_SUBWAY_BLUE.ordinal()] = 118;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.YOKOHAMA_MUNICIPAL_SUBWAY_GREEN.ordinal()] = 119;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_HIGASHIYAMA.ordinal()] = 120;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_KAMIIIDA.ordinal()] = 121;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_MEIJO.ordinal()] = 122;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_MEIKO.ordinal()] = 123;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_SAKURADORI.ordinal()] = 124;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_TSURUMAI.ordinal()] = 125;
        } catch (NoSuchFieldError unused){}

        try {
            // The run continues in steps of one from 126 to 134; the largest number in this table,
            // 135, belongs to the final entry.
            routeLineLabelTypeMap[RouteLineLabelType.OSAKA_METRO_IMAZATOSUJI.ordinal()] = 126;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.OSAKA_METRO_CHUO.ordinal()] = 127;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.OSAKA_METRO_MIDOSUJI.ordinal()] = 128;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.OSAKA_METRO_NAGAHORI_TSURUMIRYOKUCHI.ordinal()] = 129;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.OSAKA_METRO_SAKAISUJI.ordinal()] = 130;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.OSAKA_METRO_SENNICHIMAE.ordinal()] = 131;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.OSAKA_METRO_TANIMACHI.ordinal()] = 132;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.OSAKA_METRO_YOTSUBASHI.ordinal()] = 133;
        } catch (NoSuchFieldError unused){}

        try {
            routeLineLabelTypeMap[RouteLineLabelType.OSAKA_METRO_NEW_TRAM.ordinal()] = 134;
        } catch (NoSuchFieldError unused){}

        try {
            // NONE gets its own number, 135, not 0, so a NONE value can be told apart from a
            // constant that has no entry at all.
            routeLineLabelTypeMap[RouteLineLabelType.NONE.ordinal()] = 135;
        } catch (NoSuchFieldError unused){}

        // Created only after every RouteLineLabelType entry has been written. Its length comes
        // from MobilityType.values(), so constants beyond the eight listed below stay 0.
        mobilityTypeMap = new int[MobilityType.values().length];
        try {
            // The same per-constant pattern applies here: the ordinal of WALK selects the slot,
            // and 1 goes into it. If WALK is absent at run time, the slot stays 0 and BUS, for
            // example, still gets 5.
            mobilityTypeMap[MobilityType.WALK.ordinal()] = 1;
        } catch (NoSuchFieldError unused){}

        try {
            mobilityTypeMap[MobilityType.CAR.ordinal()] = 2;
        } catch (NoSuchFieldError unused){}

        try {
            mobilityTypeMap[MobilityType.FERRY.ordinal()] = 3;
        } catch (NoSuchFieldError unused){}

        try {
            mobilityTypeMap[MobilityType.BICYCLE.ordinal()] = 4;
        } catch (NoSuchFieldError unused){}

        try {
            mobilityTypeMap[MobilityType.BUS.ordinal()] = 5;
        } catch (NoSuchFieldError unused){}

        try {
            // TRAIN and SUPER_EXPRESS_TRAIN get separate numbers, 6 and 7, so a reader of this
            // table can tell them apart even though both are listed side by side.
            mobilityTypeMap[MobilityType.TRAIN.ordinal()] = 6;
        } catch (NoSuchFieldError unused){}

        try {
            mobilityTypeMap[MobilityType.SUPER_EXPRESS_TRAIN.ordinal()] = 7;
        } catch (NoSuchFieldError unused){}

        try {
            // Last entry of the static block. Once it finishes, all four final fields are assigned
            // and class initialization is complete, and the Java memory model makes these writes
            // visible to any thread that then uses the class.
            mobilityTypeMap[MobilityType.AIRPLANE.ordinal()] = 8;
        } catch (NoSuchFieldError unused){}
    }
}
