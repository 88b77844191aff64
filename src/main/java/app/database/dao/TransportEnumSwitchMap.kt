/*
 * Builds two lookup tables that turn an enum constant's ordinal into a small, fixed case number.
 * One table is for MobilityType and one is for RouteLineLabelType, and both are filled once when
 * the companion object is first initialised. Each table is an IntArray sized to its enum's current
 * constant count, so every ordinal falls inside it. Slots start at zero, and the init block writes
 * the case numbers 1 to 8 and 1 to 135 in line order. A reader takes table[value.ordinal] and
 * branches on the number, where 0 means the constant got no case here.
 */
package app.database.dao

import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteLineLabelType
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType

// Maps enum ordinals to the case indices used when switching over MobilityType and RouteLineLabelType.
class TransportEnumSwitchMap {

    companion object {
        /**
         * This table is created here, before the init block runs, because property initialisers
         * and init blocks execute in text order. Its length is MobilityType.values().size, so with
         * eight constants every index from 0 to 7 is valid, and each starts as 0 until a row below
         * writes it.
         */
        @JvmField
        val `$SwitchMap$com$kddi$naviwalkplus$domainmodel$transport$MobilityType`: IntArray = IntArray(MobilityType.values().size)

        /**
         * This val has no initialiser here. Kotlin accepts it only because the init block assigns
         * it exactly once, before its first row write. The reference cannot be replaced
         * afterwards, but the int contents stay writable through the public field, so readers must
         * treat the array as read-only.
         */
        @JvmField
        val `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`: IntArray

        /**
         * Each store sits in its own try, so a NoSuchFieldError for one constant leaves only that
         * slot at 0 while the remaining rows still run. This error is raised when the running enum
         * class lacks that constant. Without the per-row try, one missing constant would abort the
         * whole init block and leave the class unusable for every later caller.
         */
        init {
            // Worked case: if WALK has ordinal 0, this writes 1 into slot 0. A reader evaluating
            // table[MobilityType.WALK.ordinal] then gets 1 and takes the branch for case 1.
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$transport$MobilityType`[MobilityType.WALK.ordinal] = 1 } catch (e: NoSuchFieldError) { }
            // Case numbers follow the order of these rows, not the ordinals. CAR gets 2 whatever
            // position it holds in MobilityType, so reordering the enum moves CAR's slot but never
            // changes the number stored in it.
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$transport$MobilityType`[MobilityType.CAR.ordinal] = 2 } catch (e: NoSuchFieldError) { }
            // Distinct enum constants always have distinct ordinals. Since each row names a
            // different constant, each write lands in its own slot, and no case number overwrites
            // another.
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$transport$MobilityType`[MobilityType.FERRY.ordinal] = 3 } catch (e: NoSuchFieldError) { }
            // If MobilityType has more than the eight constants listed here, the extra slots keep
            // 0. For example, with ten constants, two slots would read 0, a number no row in this
            // table writes.
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$transport$MobilityType`[MobilityType.BICYCLE.ordinal] = 4 } catch (e: NoSuchFieldError) { }
            // The case numbers form a contract with the code that branches on them. Changing BUS
            // from 5 to another value changes which branch every such reader takes, so a number
            // here should only change together with those branches.
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$transport$MobilityType`[MobilityType.BUS.ordinal] = 5 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$transport$MobilityType`[MobilityType.TRAIN.ordinal] = 6 } catch (e: NoSuchFieldError) { }
            // A NoSuchFieldError on this row would leave this slot at 0 and still let the AIRPLANE
            // row below write 8, because every row catches its own failure.
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$transport$MobilityType`[MobilityType.SUPER_EXPRESS_TRAIN.ordinal] = 7 } catch (e: NoSuchFieldError) { }
            // 8 is the highest MobilityType case number. A new MobilityType case should get a new
            // row writing 9, so that the existing numbers 1 to 8 stay unchanged.
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$transport$MobilityType`[MobilityType.AIRPLANE.ordinal] = 8 } catch (e: NoSuchFieldError) { }

            // The array is allocated here, inside init and before the first row write, for two
            // reasons. The rows below index into this array, and Kotlin rejects any read of an
            // unassigned val, so moving a row above this line would not compile. Sizing it by
            // RouteLineLabelType.values().size keeps every ordinal of that enum in range.
            `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType` = IntArray(RouteLineLabelType.values().size)
            // Worked trace: if this row's constant has ordinal 5, slot 5 becomes 1, and a later
            // table[5] returns 1.
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_TOKAIDO_TOKYO.ordinal] = 1 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_YOKOSUKA_SOBU_RAPID.ordinal] = 2 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_KEIHIN_TOHOKU.ordinal] = 3 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_YOKOHAMA.ordinal] = 4 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_NAMBU.ordinal] = 5 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_TSURUMI.ordinal] = 6 } catch (e: NoSuchFieldError) { }
            // The numbers rise by exactly one per row: this row writes 7 and the row above writes
            // 6. A row's case number therefore equals its position among the label rows, counting
            // from 1.
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_YAMANOTE.ordinal] = 7 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_CHUO_TOKYO.ordinal] = 8 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_CHUO_KOFU.ordinal] = 9 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_SOBU_LOCAL.ordinal] = 10 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_UTSUNOMIYA.ordinal] = 11 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_SAIKYO.ordinal] = 12 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_JOBAN_RAPID.ordinal] = 13 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_JOBAN_LOCAL.ordinal] = 14 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_KEIYO.ordinal] = 15 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_MUSASHINO.ordinal] = 16 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_SHONAN_SHINJUKU.ordinal] = 17 } catch (e: NoSuchFieldError) { }
            // The table stores only numbers, and constant names play no part at lookup time. A
            // lookup uses the constant's ordinal alone as the index.
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.TOKYO_METRO_GINZA.ordinal] = 18 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.TOKYO_METRO_MARUNOUCHI_MAIN.ordinal] = 19 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.TOKYO_METRO_MARUNOUCHI_BRANCH.ordinal] = 20 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.TOKYO_METRO_HIBIYA.ordinal] = 21 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.TOKYO_METRO_TOZAI_LINE.ordinal] = 22 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.TOKYO_METRO_CHIYODA.ordinal] = 23 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.TOKYO_METRO_YURAKUCHO.ordinal] = 24 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.TOKYO_METRO_HANZOMON.ordinal] = 25 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.TOKYO_METRO_NAMBOKU.ordinal] = 26 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.TOKYO_METRO_FUKUTOSHIN.ordinal] = 27 } catch (e: NoSuchFieldError) { }
            // Inserting a new row in the middle, for example above this one with 28, would shift
            // every later number by one, and every branch on those numbers would have to change
            // with it. Appending new rows after 135 avoids that.
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.TOKYO_TOEI_ASAKUSA.ordinal] = 28 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.TOKYO_TOEI_MITA.ordinal] = 29 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.TOKYO_TOEI_SHINJUKU.ordinal] = 30 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.TOKYO_TOEI_OEDO.ordinal] = 31 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.TOKYO_TOEI_SAKURATRAM.ordinal] = 32 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.TOKYO_TOEI_NIPPORI_TONERI_LINER.ordinal] = 33 } catch (e: NoSuchFieldError) { }
            // If this constant were absent at run time, the NoSuchFieldError would be caught and
            // slot 34's intended constant would keep 0. The next row would still write 35.
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.SAITAMA_RAILWAY_HATOGAYA.ordinal] = 34 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.TOYO_RAPID_YACHIYO.ordinal] = 35 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.YURIKAMOME_ODAIBA.ordinal] = 36 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.TSUKUBA_EXPRESS.ordinal] = 37 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.RINKAI_TOKYOTELEPORT.ordinal] = 38 } catch (e: NoSuchFieldError) { }
            // A lookup costs one array read no matter how many rows exist, because the ordinal is
            // used directly as the index and no search is needed.
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_CHUO_NAGOYA.ordinal] = 39 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_GOTEMBA.ordinal] = 40 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_IIDA.ordinal] = 41 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_KANSAI_NAGOYA.ordinal] = 42 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_MINOBU.ordinal] = 43 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_TAITA.ordinal] = 44 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_TAKAYAMA_GIFU.ordinal] = 45 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_TAKETOYO.ordinal] = 46 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_TOKAIDO_NAGOYA.ordinal] = 47 } catch (e: NoSuchFieldError) { }
            // The constant is resolved and its ordinal read inside the try. The catch therefore
            // covers the failing field access itself, not only the array store that follows it.
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_BANTAN_HIMEJI.ordinal] = 48 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_HANWA.ordinal] = 49 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_KAKOGAWA.ordinal] = 50 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_KANSAI_TSUGE.ordinal] = 51 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_KANSAI_AIRPORT.ordinal] = 52 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_KISEI_WAKAYAMA.ordinal] = 53 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_KISHIN_HIMEJI.ordinal] = 54 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_KOSEI.ordinal] = 55 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_MAIZURU.ordinal] = 56 } catch (e: NoSuchFieldError) { }
            // An index out of range cannot arise from these rows, because every ordinal of
            // RouteLineLabelType is below values().size, the length used at allocation.
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_SAKURAI.ordinal] = 57 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_NARA.ordinal] = 58 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_OSAKA_HIGASHI.ordinal] = 59 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_OSAKA_LOOP.ordinal] = 60 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_SANIN_KYOTO.ordinal] = 61 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_FUKUCHIYAMA.ordinal] = 62 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_TOKAIDO_SANYO_OSAKA.ordinal] = 63 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_TOZAI.ordinal] = 64 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_WAKAYAMA.ordinal] = 65 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_KANSAI_NAMBA.ordinal] = 66 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_SAKURAJIMA.ordinal] = 67 } catch (e: NoSuchFieldError) { }
            // Only NoSuchFieldError is caught. Any other throwable from a row would end the init
            // block at that point and leave every later row unwritten.
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_CHIKUHI_KARATSU.ordinal] = 68 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_GOTOJI.ordinal] = 69 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_HARUDA.ordinal] = 70 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_HITAHIKOSAN_KOKURA.ordinal] = 71 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_FUKUHOKU_YUTAKA.ordinal] = 72 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_KAGOSHIMA_KURUME.ordinal] = 73 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_KASHII.ordinal] = 74 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_NAGASAKI_TOSU.ordinal] = 75 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_NIPPO_KOKURA.ordinal] = 76 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_KAGOSHIMA_KOKURA.ordinal] = 77 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.JR_WAKAMATSU.ordinal] = 78 } catch (e: NoSuchFieldError) { }
            // The rows do not depend on one another. Their order decides only which number each
            // constant gets; it does not decide which slot a write lands in.
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.CHIBA_URBAN_MONORAIL.ordinal] = 79 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.CHOSHI_ELECTRIC_RAILWAY.ordinal] = 80 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.ECHIGO_TOKIMEKI_RAILWAY.ordinal] = 81 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.ENOSHIMA_ELECTRIC_RAILWAY.ordinal] = 82 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.IWATE_GALAXY_RAILWAY.ordinal] = 83 } catch (e: NoSuchFieldError) { }
            // If two rows ever named the same constant, the later write would replace the earlier
            // number in that slot, and the earlier case number would never be returned by a
            // lookup.
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.KEIKYU.ordinal] = 84 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.SAITAMA_NEW_URBAN_TRANSIT.ordinal] = 85 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.SOTETSU.ordinal] = 86 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.TAMA_INTERCITY_MONORAIL.ordinal] = 87 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.KEIO_KEIO.ordinal] = 88 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.KEIO_INOKASHIRA.ordinal] = 89 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.HOKUSO_RAILWAY.ordinal] = 90 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.KEISEI_ELECTRIC_RAILWAY.ordinal] = 91 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.SHIBAYAMA_RAILWAY.ordinal] = 92 } catch (e: NoSuchFieldError) { }
            // Slot count is fixed when the array is allocated. A constant added to
            // RouteLineLabelType without a matching row here gets a slot that stays 0.
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.SHIN_KEISEI_ELECTRIC_RAILWAY.ordinal] = 93 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.ODAKYU_ODAWARA.ordinal] = 94 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.HAKONE_TOZAN_RAILRAY.ordinal] = 95 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.ODAKYU_ENOSHIMA.ordinal] = 96 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.ODAKYU_TAMA.ordinal] = 97 } catch (e: NoSuchFieldError) { }
            // Every value written, from 1 to 135, fits easily in an Int, so no range check is
            // needed on the stored numbers.
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.SEIBU_IKEBUKURO.ordinal] = 98 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.SEIBU_KOKUBUNJI.ordinal] = 99 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.SEIBU_SHINJUKU.ordinal] = 100 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.SEIBU_TAMAGAWA.ordinal] = 101 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.SEIBU_TAMAKO.ordinal] = 102 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.SEIBU_YAMAGUCHI.ordinal] = 103 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.TOBU_ISESAKI.ordinal] = 104 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.TOBU_NIKKO.ordinal] = 105 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.TOBU_URBAN_PARK.ordinal] = 106 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.TOBU_SKY_TREE.ordinal] = 107 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.TOBU_TOJO.ordinal] = 108 } catch (e: NoSuchFieldError) { }
            // The JVM runs class initialisation once and under a lock. Any thread that reads the
            // array after that sees every write made by these rows.
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.TOKYU_TOYOKO.ordinal] = 109 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.MINATO_MIRAI.ordinal] = 110 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.TOKYU_MEGURO.ordinal] = 111 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.TOKYU_TAMAGAWA.ordinal] = 112 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.TOKYU_IKEGAMI.ordinal] = 113 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.TOKYU_DENENTOSHI.ordinal] = 114 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.TOKYU_OIMACHI.ordinal] = 115 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.TOKYU_KODOMONOKUNI.ordinal] = 116 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.TOKYU_SETAGAYA.ordinal] = 117 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.YOKOHAMA_MUNICIPAL_SUBWAY_BLUE.ordinal] = 118 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.YOKOHAMA_MUNICIPAL_SUBWAY_GREEN.ordinal] = 119 } catch (e: NoSuchFieldError) { }
            // Worked trace near the end: if this row's constant has ordinal 40, table[40] becomes
            // 120. Only a reader branching on 120 then handles that constant.
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_HIGASHIYAMA.ordinal] = 120 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_KAMIIIDA.ordinal] = 121 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_MEIJO.ordinal] = 122 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_MEIKO.ordinal] = 123 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_SAKURADORI.ordinal] = 124 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_TSURUMAI.ordinal] = 125 } catch (e: NoSuchFieldError) { }
            // Case numbers above 127 are still plain Ints in the array. No narrowing happens here,
            // so 128 and beyond are stored exactly.
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.OSAKA_METRO_IMAZATOSUJI.ordinal] = 126 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.OSAKA_METRO_CHUO.ordinal] = 127 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.OSAKA_METRO_MIDOSUJI.ordinal] = 128 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.OSAKA_METRO_NAGAHORI_TSURUMIRYOKUCHI.ordinal] = 129 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.OSAKA_METRO_SAKAISUJI.ordinal] = 130 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.OSAKA_METRO_SENNICHIMAE.ordinal] = 131 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.OSAKA_METRO_TANIMACHI.ordinal] = 132 } catch (e: NoSuchFieldError) { }
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.OSAKA_METRO_YOTSUBASHI.ordinal] = 133 } catch (e: NoSuchFieldError) { }
            // Row 134 is the last before NONE. Any constant of RouteLineLabelType that has no row,
            // whatever its ordinal, reads 0 rather than a number between 1 and 135.
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.OSAKA_METRO_NEW_TRAM.ordinal] = 134 } catch (e: NoSuchFieldError) { }
            // NONE gets 135, the highest number, which equals the count of label rows. NONE
            // therefore has its own nonzero case and is kept distinct from the 0 that marks a
            // constant with no row.
            try { `$SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$RouteLineLabelType`[RouteLineLabelType.NONE.ordinal] = 135 } catch (e: NoSuchFieldError) { }
        }
    }
}
