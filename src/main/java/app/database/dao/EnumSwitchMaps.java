/*
 * Builds four int tables that turn an enum constant's ordinal into a small case number, so a
 * switch over RouteKind, TimeBasis, RouteLineLabelType or MobilityType can branch on that number
 * rather than on the ordinal itself. Each table is sized from values().length and filled once in
 * the static initializer when the class is first initialized; after that the code here only reads
 * the enums and never writes the tables again. A caller looks up table[constant.ordinal()] and
 * matches the result against numbered cases. A slot left at 0 matches no numbered case and falls
 * to the default branch. Every write sits in its own try block that swallows NoSuchFieldError, so
 * a constant missing from the enum at run time leaves its slot at 0 instead of stopping class
 * initialization.
 */
package app.database.dao;

import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteLineLabelType;
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType;
import model.RouteKind;
import com.lanretix.naviwalkplus.domainmodel.route.TimeBasis;

/**
 * Ordinal lookup tables used by switch statements over these enums.
 */
public final class EnumSwitchMaps {
    /**
     * Table for RouteKind, created in its own declaration, so it already exists when the static
     * block below writes into it. Its length equals the number of RouteKind constants, and each
     * slot reads 0 until a write below fills it.
     */
    public static final int[] $SwitchMap$model$RouteKind = new int[RouteKind.values().length];
    /**
     * Declared final without an initializer, so the static block must assign it exactly once, and
     * it does so before any of its element writes. The two fields below follow the same rule.
     */
    public static final int[] $SwitchMap$search$TimeBasis;
    /**
     * Holds one case number per RouteLineLabelType ordinal, from 1 to 135 for the constants
     * written below. A constant with no write keeps 0 and can only reach the default branch of a
     * switch that uses this table.
     */
    public static final int[] $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType;
    /**
     * Holds case numbers 1 to 8 for MobilityType ordinals. It is assigned and filled at the end of
     * the static block, after the other three tables.
     */
    public static final int[] $SwitchMap$com$kddi$naviwalkplus$domainmodel$transport$MobilityType;

    static {
        // The JVM runs this initializer once. Other threads that touch the class wait until it has
        // finished, so through normal class access they see the tables as filled here, never
        // partly filled.
        try {
            // The RouteKind.Companion read is inside the try, so a NoSuchFieldError from that
            // static field access is caught here. The value read is not used, and the slot written
            // is the fixed index 0, not an ordinal lookup.
            RouteKind.Companion companion = RouteKind.Companion;
            // Slot 0 receives case number 1, so a switch that reads this table takes its arm
            // numbered 1 for the RouteKind whose ordinal is 0.
            $SwitchMap$model$RouteKind[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        // The second RouteKind entry has its own try. A NoSuchFieldError in the first entry leaves
        // slot 0 at 0 but does not stop slot 1 from getting 2.
        try {
            RouteKind.Companion companion = RouteKind.Companion;
            $SwitchMap$model$RouteKind[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        // Assigned here, after the RouteKind entries and before its own writes. An element store
        // into a blank final field is rejected until the field is definitely assigned, so this
        // line must come first.
        $SwitchMap$search$TimeBasis = new int[TimeBasis.values().length];
        try {
            // Like the RouteKind table, fixed slots 0 and 1 are written. The DEPARTURE read sits
            // inside the try, so if that constant is absent at run time the NoSuchFieldError is
            // raised and caught there.
            TimeBasis departure = TimeBasis.DEPARTURE;
            $SwitchMap$search$TimeBasis[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            // Slot 1 receives 2, so ordinal 0 maps to case 1 and ordinal 1 maps to case 2 in any
            // switch that reads this table.
            TimeBasis departure = TimeBasis.DEPARTURE;
            $SwitchMap$search$TimeBasis[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        // Sized from values().length, so every RouteLineLabelType ordinal is a valid index. No
        // lookup can run past the end, even for a constant that gets no write below.
        $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType = new int[RouteLineLabelType.values().length];
        try {
            // Case numbers follow the order of these writes, not the order in which the enum
            // declares its constants. Whatever ordinal this first constant has, say 7, slot 7 gets
            // 1, and a switch branches on 1 for it.
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_TOKAIDO_TOKYO.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            // Each entry is wrapped on its own. If this constant were absent at run time, only its
            // slot would stay 0, and the writes after it would still run.
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_YOKOSUKA_SOBU_RAPID.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            // Case number 3 goes into the slot at this constant's ordinal. The switch arm for this
            // label therefore tests 3, while the arm for the entry just above tests 2.
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_KEIHIN_TOHOKU.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_YOKOHAMA.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_NAMBU.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_TSURUMI.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            // The ordinal is read at run time. Reordering or inserting constants in the enum
            // therefore changes which slot is written, but this constant stays paired with case
            // number 7.
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_YAMANOTE.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            // No two writes share a number, which keeps every listed label on its own switch arm.
            // If two constants were given the same number here, a switch could not tell them
            // apart.
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_CHUO_TOKYO.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_CHUO_KOFU.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_SOBU_LOCAL.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_UTSUNOMIYA.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_SAIKYO.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_JOBAN_RAPID.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_JOBAN_LOCAL.ordinal()] = 14;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_KEIYO.ordinal()] = 15;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_MUSASHINO.ordinal()] = 16;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_SHONAN_SHINJUKU.ordinal()] = 17;
        } catch (NoSuchFieldError ignored) {}
        // Numbers rise by one per write with no gaps. That gives 135 distinct case numbers, from 1
        // at the first entry to 135 at NONE, one for each listed constant.
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.TOKYO_METRO_GINZA.ordinal()] = 18;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.TOKYO_METRO_MARUNOUCHI_MAIN.ordinal()] = 19;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.TOKYO_METRO_MARUNOUCHI_BRANCH.ordinal()] = 20;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.TOKYO_METRO_HIBIYA.ordinal()] = 21;
        } catch (NoSuchFieldError ignored) {}
        // The stored value does not depend on the index. If this constant's ordinal were 40, then
        // as the 22nd write slot 40 would hold 22, and every other slot would keep what its own
        // write put there.
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.TOKYO_METRO_TOZAI_LINE.ordinal()] = 22;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.TOKYO_METRO_CHIYODA.ordinal()] = 23;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.TOKYO_METRO_YURAKUCHO.ordinal()] = 24;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.TOKYO_METRO_HANZOMON.ordinal()] = 25;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.TOKYO_METRO_NAMBOKU.ordinal()] = 26;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.TOKYO_METRO_FUKUTOSHIN.ordinal()] = 27;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.TOKYO_TOEI_ASAKUSA.ordinal()] = 28;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.TOKYO_TOEI_MITA.ordinal()] = 29;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.TOKYO_TOEI_SHINJUKU.ordinal()] = 30;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.TOKYO_TOEI_OEDO.ordinal()] = 31;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.TOKYO_TOEI_SAKURATRAM.ordinal()] = 32;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.TOKYO_TOEI_NIPPORI_TONERI_LINER.ordinal()] = 33;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.SAITAMA_RAILWAY_HATOGAYA.ordinal()] = 34;
        } catch (NoSuchFieldError ignored) {}
        // As with every entry, a missing constant leaves its slot at 0. A switch that looks up
        // that ordinal then takes its default branch, so that branch handles any label the switch
        // does not name.
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.TOYO_RAPID_YACHIYO.ordinal()] = 35;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.YURIKAMOME_ODAIBA.ordinal()] = 36;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.TSUKUBA_EXPRESS.ordinal()] = 37;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.RINKAI_TOKYOTELEPORT.ordinal()] = 38;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_CHUO_NAGOYA.ordinal()] = 39;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_GOTEMBA.ordinal()] = 40;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_IIDA.ordinal()] = 41;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_KANSAI_NAGOYA.ordinal()] = 42;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_MINOBU.ordinal()] = 43;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_TAITA.ordinal()] = 44;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_TAKAYAMA_GIFU.ordinal()] = 45;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_TAKETOYO.ordinal()] = 46;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_TOKAIDO_NAGOYA.ordinal()] = 47;
        } catch (NoSuchFieldError ignored) {}
        try {
            // The arrays are final but their elements are not. A store into this table from any
            // other code would change the arm that every switch over RouteLineLabelType takes for
            // that slot.
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_BANTAN_HIMEJI.ordinal()] = 48;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_HANWA.ordinal()] = 49;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_KAKOGAWA.ordinal()] = 50;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_KANSAI_TSUGE.ordinal()] = 51;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_KANSAI_AIRPORT.ordinal()] = 52;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_KISEI_WAKAYAMA.ordinal()] = 53;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_KISHIN_HIMEJI.ordinal()] = 54;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_KOSEI.ordinal()] = 55;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_MAIZURU.ordinal()] = 56;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_SAKURAI.ordinal()] = 57;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_NARA.ordinal()] = 58;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_OSAKA_HIGASHI.ordinal()] = 59;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_OSAKA_LOOP.ordinal()] = 60;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_SANIN_KYOTO.ordinal()] = 61;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_FUKUCHIYAMA.ordinal()] = 62;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_TOKAIDO_SANYO_OSAKA.ordinal()] = 63;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_TOZAI.ordinal()] = 64;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_WAKAYAMA.ordinal()] = 65;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_KANSAI_NAMBA.ordinal()] = 66;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_SAKURAJIMA.ordinal()] = 67;
        } catch (NoSuchFieldError ignored) {}
        try {
            // A constant declared in the enum but absent from this list gets no write at all, so
            // it also keeps 0 and falls to the default branch. A new enum constant reaches a named
            // arm only once it has a matching write here.
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_CHIKUHI_KARATSU.ordinal()] = 68;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_GOTOJI.ordinal()] = 69;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_HARUDA.ordinal()] = 70;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_HITAHIKOSAN_KOKURA.ordinal()] = 71;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_FUKUHOKU_YUTAKA.ordinal()] = 72;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_KAGOSHIMA_KURUME.ordinal()] = 73;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_KASHII.ordinal()] = 74;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_NAGASAKI_TOSU.ordinal()] = 75;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_NIPPO_KOKURA.ordinal()] = 76;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_KAGOSHIMA_KOKURA.ordinal()] = 77;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.JR_WAKAMATSU.ordinal()] = 78;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.CHIBA_URBAN_MONORAIL.ordinal()] = 79;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.CHOSHI_ELECTRIC_RAILWAY.ordinal()] = 80;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.ECHIGO_TOKIMEKI_RAILWAY.ordinal()] = 81;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.ENOSHIMA_ELECTRIC_RAILWAY.ordinal()] = 82;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.IWATE_GALAXY_RAILWAY.ordinal()] = 83;
        } catch (NoSuchFieldError ignored) {}
        try {
            // The constant lookup sits inside the try because it is the static field read, not the
            // array store, that raises NoSuchFieldError when the constant no longer exists.
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.KEIKYU.ordinal()] = 84;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.SAITAMA_NEW_URBAN_TRANSIT.ordinal()] = 85;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.SOTETSU.ordinal()] = 86;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.TAMA_INTERCITY_MONORAIL.ordinal()] = 87;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.KEIO_KEIO.ordinal()] = 88;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.KEIO_INOKASHIRA.ordinal()] = 89;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.HOKUSO_RAILWAY.ordinal()] = 90;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.KEISEI_ELECTRIC_RAILWAY.ordinal()] = 91;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.SHIBAYAMA_RAILWAY.ordinal()] = 92;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.SHIN_KEISEI_ELECTRIC_RAILWAY.ordinal()] = 93;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.ODAKYU_ODAWARA.ordinal()] = 94;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.HAKONE_TOZAN_RAILRAY.ordinal()] = 95;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.ODAKYU_ENOSHIMA.ordinal()] = 96;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.ODAKYU_TAMA.ordinal()] = 97;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.SEIBU_IKEBUKURO.ordinal()] = 98;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.SEIBU_KOKUBUNJI.ordinal()] = 99;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.SEIBU_SHINJUKU.ordinal()] = 100;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.SEIBU_TAMAGAWA.ordinal()] = 101;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.SEIBU_TAMAKO.ordinal()] = 102;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.SEIBU_YAMAGUCHI.ordinal()] = 103;
        } catch (NoSuchFieldError ignored) {}
        // Only NoSuchFieldError is caught. Any other error thrown in this initializer escapes it,
        // so the class fails to initialize, and later uses of it raise NoClassDefFoundError
        // instead of running with partly filled tables.
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.TOBU_ISESAKI.ordinal()] = 104;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.TOBU_NIKKO.ordinal()] = 105;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.TOBU_URBAN_PARK.ordinal()] = 106;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.TOBU_SKY_TREE.ordinal()] = 107;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.TOBU_TOJO.ordinal()] = 108;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.TOKYU_TOYOKO.ordinal()] = 109;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.MINATO_MIRAI.ordinal()] = 110;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.TOKYU_MEGURO.ordinal()] = 111;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.TOKYU_TAMAGAWA.ordinal()] = 112;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.TOKYU_IKEGAMI.ordinal()] = 113;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.TOKYU_DENENTOSHI.ordinal()] = 114;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.TOKYU_OIMACHI.ordinal()] = 115;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.TOKYU_KODOMONOKUNI.ordinal()] = 116;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.TOKYU_SETAGAYA.ordinal()] = 117;
        } catch (NoSuchFieldError ignored) {}
        try {
            // A lookup is one array index on ordinal(), so the cost of reading this table stays
            // the same whether a switch names one of the 135 numbers or all of them.
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.YOKOHAMA_MUNICIPAL_SUBWAY_BLUE.ordinal()] = 118;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.YOKOHAMA_MUNICIPAL_SUBWAY_GREEN.ordinal()] = 119;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_HIGASHIYAMA.ordinal()] = 120;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_KAMIIIDA.ordinal()] = 121;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_MEIJO.ordinal()] = 122;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_MEIKO.ordinal()] = 123;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_SAKURADORI.ordinal()] = 124;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_TSURUMAI.ordinal()] = 125;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.OSAKA_METRO_IMAZATOSUJI.ordinal()] = 126;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.OSAKA_METRO_CHUO.ordinal()] = 127;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.OSAKA_METRO_MIDOSUJI.ordinal()] = 128;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.OSAKA_METRO_NAGAHORI_TSURUMIRYOKUCHI.ordinal()] = 129;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.OSAKA_METRO_SAKAISUJI.ordinal()] = 130;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.OSAKA_METRO_SENNICHIMAE.ordinal()] = 131;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.OSAKA_METRO_TANIMACHI.ordinal()] = 132;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.OSAKA_METRO_YOTSUBASHI.ordinal()] = 133;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.OSAKA_METRO_NEW_TRAM.ordinal()] = 134;
        } catch (NoSuchFieldError ignored) {}
        try {
            // NONE receives the last number, 135. A switch can therefore give it a named arm of
            // its own rather than leaving it to the default branch.
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType[RouteLineLabelType.NONE.ordinal()] = 135;
        } catch (NoSuchFieldError ignored) {}
        // Allocated last, after the RouteLineLabelType entries. Like the other tables it is sized
        // from values().length, so any MobilityType ordinal is in range.
        $SwitchMap$com$kddi$naviwalkplus$domainmodel$transport$MobilityType = new int[MobilityType.values().length];
        try {
            // WALK gets 1 and the seven writes after it give 2 through 8. A switch over
            // MobilityType tests 1 for WALK, whatever position WALK holds in the enum.
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$transport$MobilityType[MobilityType.WALK.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$transport$MobilityType[MobilityType.CAR.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$transport$MobilityType[MobilityType.FERRY.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$transport$MobilityType[MobilityType.BICYCLE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            // Worked case: for BUS the code reads BUS.ordinal(), say 4, and stores 5 at index 4. A
            // later lookup of table[4] returns 5 and selects the arm numbered 5.
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$transport$MobilityType[MobilityType.BUS.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$transport$MobilityType[MobilityType.TRAIN.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$transport$MobilityType[MobilityType.SUPER_EXPRESS_TRAIN.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            // AIRPLANE receives the top number, 8. Any MobilityType constant not covered by these
            // eight writes keeps 0 and reaches the default branch of a switch.
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$transport$MobilityType[MobilityType.AIRPLANE.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
    }
}
