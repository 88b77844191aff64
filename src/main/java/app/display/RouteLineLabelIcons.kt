/*
 * Maps each route line label type to the drawable resource for its label image, with no image for
 * NONE. The single extension function is a stateless lookup. getMoveIcon calls it on a move
 * section's line label and loads the returned ID with ContextCompat.getDrawable. When the result
 * is null, getMoveIcon falls back to a tinted mobility-type icon.
 */
package app.display

import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteLineLabelType
import com.lanretix.naviwalkplus.R

/**
 * Returns an Android drawable resource ID, or null only for RouteLineLabelType.NONE. The receiver
 * is non-null, so a missing label is handled by the caller's safe call (line.lineLabel?.) rather
 * than here. getMoveIcon treats a missing label and a null result the same way.
 */
fun RouteLineLabelType.getLineLabelDrawableRes(): Int? {
    // The when is an expression with no else branch, so the compiler demands a branch for every
    // constant of RouteLineLabelType. Adding a constant without adding a line here stops the build
    // instead of quietly yielding null. Branch order has no effect on the result, since each
    // constant appears in a single branch.
    return when (this) {
        // Worked example: JR_YAMANOTE reaches its branch below and yields
        // R.drawable.ic_jr_yamanote, which getMoveIcon loads without applying any tint.
        RouteLineLabelType.JR_TOKAIDO_TOKYO -> R.drawable.ic_jr_token_tokyo
        // Drawable names do not always repeat the constant name in full. JR_YOKOSUKA_SOBU_RAPID
        // uses ic_jr_yokosuka_sobu and JR_JOBAN_RAPID uses ic_jr_joban, while JR_JOBAN_LOCAL has
        // its own ic_jr_joban_local. Find a constant's image by reading its branch, not by
        // deriving the name.
        RouteLineLabelType.JR_YOKOSUKA_SOBU_RAPID -> R.drawable.ic_jr_yokosuka_sobu
        RouteLineLabelType.JR_KEIHIN_TOHOKU -> R.drawable.ic_jr_keihintohoku
        RouteLineLabelType.JR_YOKOHAMA -> R.drawable.ic_jr_yokohama
        RouteLineLabelType.JR_NAMBU -> R.drawable.ic_jr_nambu
        RouteLineLabelType.JR_TSURUMI -> R.drawable.ic_jr_tusurumi
        RouteLineLabelType.JR_YAMANOTE -> R.drawable.ic_jr_yamanote
        RouteLineLabelType.JR_CHUO_TOKYO -> R.drawable.ic_jr_chuo_tokyo
        RouteLineLabelType.JR_CHUO_KOFU -> R.drawable.ic_jr_chuo_kofu
        RouteLineLabelType.JR_SOBU_LOCAL -> R.drawable.ic_jr_sobu_local
        RouteLineLabelType.JR_UTSUNOMIYA -> R.drawable.ic_jr_utsunomiya
        RouteLineLabelType.JR_SAIKYO -> R.drawable.ic_jr_saikyo
        RouteLineLabelType.JR_JOBAN_RAPID -> R.drawable.ic_jr_joban
        RouteLineLabelType.JR_JOBAN_LOCAL -> R.drawable.ic_jr_joban_local
        RouteLineLabelType.JR_KEIYO -> R.drawable.ic_jr_keiyo
        RouteLineLabelType.JR_MUSASHINO -> R.drawable.ic_jr_musashino
        RouteLineLabelType.JR_SHONAN_SHINJUKU -> R.drawable.ic_jr_shonan_shinjuku
        // The two MARUNOUCHI constants, MAIN and BRANCH, each get a separate drawable, so variants
        // of one line are distinct constants with distinct images.
        RouteLineLabelType.TOKYO_METRO_GINZA -> R.drawable.ic_tokyometro_ginza
        RouteLineLabelType.TOKYO_METRO_MARUNOUCHI_MAIN -> R.drawable.ic_tokyometro_marunouchi_main
        RouteLineLabelType.TOKYO_METRO_MARUNOUCHI_BRANCH -> R.drawable.ic_tokyometro_marunouchi_branch
        RouteLineLabelType.TOKYO_METRO_HIBIYA -> R.drawable.ic_tokyometro_hibiya
        RouteLineLabelType.TOKYO_METRO_TOZAI_LINE -> R.drawable.ic_tokyometro_tozai
        RouteLineLabelType.TOKYO_METRO_CHIYODA -> R.drawable.ic_tokyometro_chiyoda
        RouteLineLabelType.TOKYO_METRO_YURAKUCHO -> R.drawable.ic_tokyometro_yurakuchou
        RouteLineLabelType.TOKYO_METRO_HANZOMON -> R.drawable.ic_tokyometro_hanzomon
        RouteLineLabelType.TOKYO_METRO_NAMBOKU -> R.drawable.ic_tokyometro_namboku
        RouteLineLabelType.TOKYO_METRO_FUKUTOSHIN -> R.drawable.ic_tokyometro_fukutoshin
        // TOKYO_TOEI constants map onto resources with the shorter ic_toei_ prefix.
        RouteLineLabelType.TOKYO_TOEI_ASAKUSA -> R.drawable.ic_toei_asakusa
        RouteLineLabelType.TOKYO_TOEI_MITA -> R.drawable.ic_toei_mita
        RouteLineLabelType.TOKYO_TOEI_SHINJUKU -> R.drawable.ic_toei_shinjuku
        RouteLineLabelType.TOKYO_TOEI_OEDO -> R.drawable.ic_toei_oedo
        RouteLineLabelType.TOKYO_TOEI_SAKURATRAM -> R.drawable.ic_toei_sakuratram
        RouteLineLabelType.TOKYO_TOEI_NIPPORI_TONERI_LINER -> R.drawable.ic_toei_nippori_toneri_liner
        RouteLineLabelType.SAITAMA_RAILWAY_HATOGAYA -> R.drawable.ic_saitama_railway_hatogaya
        RouteLineLabelType.TOYO_RAPID_YACHIYO -> R.drawable.ic_toyo_rapid_yachiyo
        RouteLineLabelType.YURIKAMOME_ODAIBA -> R.drawable.ic_yurikamome_odaiba
        RouteLineLabelType.TSUKUBA_EXPRESS -> R.drawable.ic_tsukuba_express
        RouteLineLabelType.RINKAI_TOKYOTELEPORT -> R.drawable.ic_rinkai_tokyoteleport
        RouteLineLabelType.CHIBA_URBAN_MONORAIL -> R.drawable.ic_chiba_urban_monorail
        RouteLineLabelType.CHOSHI_ELECTRIC_RAILWAY -> R.drawable.ic_choshi_elec_railway
        RouteLineLabelType.ECHIGO_TOKIMEKI_RAILWAY -> R.drawable.ic_echigo_tokimeki_railway
        RouteLineLabelType.ENOSHIMA_ELECTRIC_RAILWAY -> R.drawable.ic_enoshima_electric_railway
        RouteLineLabelType.IWATE_GALAXY_RAILWAY -> R.drawable.ic_iwate_galaxy_railway
        // KEIO_KEIO maps to the plain ic_keio while KEIO_INOKASHIRA has its own image, so a
        // group's bare name and its sub-lines are separate entries.
        RouteLineLabelType.KEIKYU -> R.drawable.ic_keikyu
        RouteLineLabelType.SAITAMA_NEW_URBAN_TRANSIT -> R.drawable.ic_saitama_new_urban_transit
        RouteLineLabelType.SOTETSU -> R.drawable.ic_sotetsu
        RouteLineLabelType.TAMA_INTERCITY_MONORAIL -> R.drawable.ic_tama_intercity_monorail
        RouteLineLabelType.KEIO_INOKASHIRA -> R.drawable.ic_keio_inokashira
        RouteLineLabelType.KEIO_KEIO -> R.drawable.ic_keio
        RouteLineLabelType.HOKUSO_RAILWAY -> R.drawable.ic_hokuso_railway
        RouteLineLabelType.KEISEI_ELECTRIC_RAILWAY -> R.drawable.ic_keisei_electic_railway
        RouteLineLabelType.SHIBAYAMA_RAILWAY -> R.drawable.ic_shibayama_railway
        RouteLineLabelType.SHIN_KEISEI_ELECTRIC_RAILWAY -> R.drawable.ic_shinkeisei_electic_railway
        RouteLineLabelType.ODAKYU_ENOSHIMA -> R.drawable.ic_odakyu_enoshima
        RouteLineLabelType.HAKONE_TOZAN_RAILRAY -> R.drawable.ic_hakone_tozan_railway
        RouteLineLabelType.ODAKYU_ODAWARA -> R.drawable.ic_odakyu_odawara
        RouteLineLabelType.ODAKYU_TAMA -> R.drawable.ic_odakyu_tama
        RouteLineLabelType.SEIBU_IKEBUKURO -> R.drawable.ic_seibu_ikebukuro
        RouteLineLabelType.SEIBU_KOKUBUNJI -> R.drawable.ic_seibu_kokubunji
        RouteLineLabelType.SEIBU_SHINJUKU -> R.drawable.ic_seibu_shinjuku
        RouteLineLabelType.SEIBU_TAMAGAWA -> R.drawable.ic_seibu_tamagawa
        RouteLineLabelType.SEIBU_TAMAKO -> R.drawable.ic_seibu_tamako
        RouteLineLabelType.SEIBU_YAMAGUCHI -> R.drawable.ic_seibu_yamaguchi
        RouteLineLabelType.TOBU_ISESAKI -> R.drawable.ic_tobu_isesaki
        RouteLineLabelType.TOBU_NIKKO -> R.drawable.ic_tobu_nikko
        RouteLineLabelType.TOBU_URBAN_PARK -> R.drawable.ic_tobu_urban_park
        RouteLineLabelType.TOBU_SKY_TREE -> R.drawable.ic_tobu_sky_tree
        RouteLineLabelType.TOBU_TOJO -> R.drawable.ic_tobu_tojo
        RouteLineLabelType.TOKYU_DENENTOSHI -> R.drawable.ic_tokyu_denentoshi
        RouteLineLabelType.TOKYU_IKEGAMI -> R.drawable.ic_tokyu_ikegami
        RouteLineLabelType.TOKYU_KODOMONOKUNI -> R.drawable.ic_tkyu_kodomonokuni
        RouteLineLabelType.TOKYU_MEGURO -> R.drawable.ic_tokyu_meguro
        // MINATO_MIRAI sits among the TOKYU entries, and JR constants appear in two runs, above
        // and from JR_CHUO_NAGOYA down. Search the whole list before adding a branch, because a
        // second branch for an existing constant would never be reached: the first match wins.
        RouteLineLabelType.MINATO_MIRAI -> R.drawable.ic_minato_mirai
        RouteLineLabelType.TOKYU_OIMACHI -> R.drawable.ic_tokyu_oimachi
        RouteLineLabelType.TOKYU_SETAGAYA -> R.drawable.ic_tokyu_setagaya
        RouteLineLabelType.TOKYU_TAMAGAWA -> R.drawable.ic_tokyu_tamagawa
        RouteLineLabelType.TOKYU_TOYOKO -> R.drawable.ic_tokyu_toyoko
        // The YOKOHAMA_MUNICIPAL_SUBWAY, NAGOYA_MUNICIPAL_SUBWAY and OSAKA_METRO constants keep
        // their full constant text, lowercased, in the drawable name.
        RouteLineLabelType.YOKOHAMA_MUNICIPAL_SUBWAY_BLUE -> R.drawable.ic_yokohama_municipal_subway_blue
        RouteLineLabelType.YOKOHAMA_MUNICIPAL_SUBWAY_GREEN -> R.drawable.ic_yokohama_municipal_subway_green
        RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_HIGASHIYAMA -> R.drawable.ic_nagoya_municipal_subway_higashiyama
        RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_KAMIIIDA -> R.drawable.ic_nagoya_municipal_subway_kamiiida
        RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_MEIJO -> R.drawable.ic_nagoya_municipal_subway_meijo
        RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_MEIKO -> R.drawable.ic_nagoya_municipal_subway_meiko
        RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_SAKURADORI -> R.drawable.ic_nagoya_municipal_subway_sakuradori
        RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_TSURUMAI -> R.drawable.ic_nagoya_municipal_subway_tsurumai
        RouteLineLabelType.OSAKA_METRO_CHUO -> R.drawable.ic_osaka_metro_chuo
        RouteLineLabelType.OSAKA_METRO_IMAZATOSUJI -> R.drawable.ic_osaka_metro_imazatosuji
        RouteLineLabelType.OSAKA_METRO_MIDOSUJI -> R.drawable.ic_osaka_metro_midosuji
        RouteLineLabelType.OSAKA_METRO_NAGAHORI_TSURUMIRYOKUCHI -> R.drawable.ic_osaka_metro_nagahori_tsurumiryokuchi
        RouteLineLabelType.OSAKA_METRO_NEW_TRAM -> R.drawable.ic_osaka_metro_new_tram
        RouteLineLabelType.OSAKA_METRO_SAKAISUJI -> R.drawable.ic_osaka_metro_sakaisuji
        RouteLineLabelType.OSAKA_METRO_SENNICHIMAE -> R.drawable.ic_osaka_metro_sennichimae
        RouteLineLabelType.OSAKA_METRO_TANIMACHI -> R.drawable.ic_osaka_metro_tanimachi
        RouteLineLabelType.OSAKA_METRO_YOTSUBASHI -> R.drawable.ic_osaka_metro_yotsubashi
        // This second run of JR_ constants continues to the NONE branch. Each maps to its own
        // ic_jr_ drawable, and none is shared with the first run.
        RouteLineLabelType.JR_CHUO_NAGOYA -> R.drawable.ic_jr_chuo_nagoya
        RouteLineLabelType.JR_GOTEMBA -> R.drawable.ic_jr_gotemba
        RouteLineLabelType.JR_IIDA -> R.drawable.ic_jr_iida
        RouteLineLabelType.JR_KANSAI_NAGOYA -> R.drawable.ic_jr_kansai_nagoya
        RouteLineLabelType.JR_MINOBU -> R.drawable.ic_jr_minobu
        RouteLineLabelType.JR_TAITA -> R.drawable.ic_jr_taita
        RouteLineLabelType.JR_TAKAYAMA_GIFU -> R.drawable.ic_jr_takayama_gifu
        RouteLineLabelType.JR_TAKETOYO -> R.drawable.ic_jr_taketoyo
        RouteLineLabelType.JR_TOKAIDO_NAGOYA -> R.drawable.ic_jr_tokaido_nagoya
        RouteLineLabelType.JR_BANTAN_HIMEJI -> R.drawable.ic_jr_bantan_himeji
        RouteLineLabelType.JR_HANWA -> R.drawable.ic_jr_hanwa
        RouteLineLabelType.JR_KAKOGAWA -> R.drawable.ic_jr_kakogawa
        RouteLineLabelType.JR_KANSAI_TSUGE -> R.drawable.ic_jr_kansai_tsuge
        RouteLineLabelType.JR_KANSAI_AIRPORT -> R.drawable.ic_jr_kansai_airport
        RouteLineLabelType.JR_KISEI_WAKAYAMA -> R.drawable.ic_jr_kisei_wakayama
        RouteLineLabelType.JR_KISHIN_HIMEJI -> R.drawable.ic_jr_kishin_himeji
        RouteLineLabelType.JR_KOSEI -> R.drawable.ic_jr_kosei
        RouteLineLabelType.JR_MAIZURU -> R.drawable.ic_jr_maizuru
        RouteLineLabelType.JR_SAKURAI -> R.drawable.ic_jr_sakurai
        RouteLineLabelType.JR_NARA -> R.drawable.ic_jr_nara
        RouteLineLabelType.JR_OSAKA_HIGASHI -> R.drawable.ic_jr_osaka_higashi
        RouteLineLabelType.JR_OSAKA_LOOP -> R.drawable.ic_jr_osaka_loop
        RouteLineLabelType.JR_SANIN_KYOTO -> R.drawable.ic_jr_sanin_kyoto
        RouteLineLabelType.JR_FUKUCHIYAMA -> R.drawable.ic_jr_fukuchiyama
        RouteLineLabelType.JR_TOKAIDO_SANYO_OSAKA -> R.drawable.ic_jr_tokaido_sanyo_osaka
        RouteLineLabelType.JR_TOZAI -> R.drawable.ic_jr_tozai
        RouteLineLabelType.JR_WAKAYAMA -> R.drawable.ic_jr_wakayama
        RouteLineLabelType.JR_KANSAI_NAMBA -> R.drawable.ic_jr_kansai_namba
        RouteLineLabelType.JR_SAKURAJIMA -> R.drawable.ic_jr_sakurajima
        RouteLineLabelType.JR_CHIKUHI_KARATSU -> R.drawable.ic_jr_chikuhi_karatsu
        RouteLineLabelType.JR_GOTOJI -> R.drawable.ic_jr_gotoji
        RouteLineLabelType.JR_HARUDA -> R.drawable.ic_jr_harada
        RouteLineLabelType.JR_HITAHIKOSAN_KOKURA -> R.drawable.ic_jr_hitahikosan_kokura
        RouteLineLabelType.JR_FUKUHOKU_YUTAKA -> R.drawable.ic_jr_fukuhoku_yutaka
        RouteLineLabelType.JR_KAGOSHIMA_KURUME -> R.drawable.ic_jr_kagoshima_kurume
        RouteLineLabelType.JR_KASHII -> R.drawable.ic_jr_kashii
        RouteLineLabelType.JR_NAGASAKI_TOSU -> R.drawable.ic_jr_nagasaki_tosu
        RouteLineLabelType.JR_NIPPO_KOKURA -> R.drawable.ic_jr_nippo_kokura
        RouteLineLabelType.JR_KAGOSHIMA_KOKURA -> R.drawable.ic_jr_kagoshima_kokura
        RouteLineLabelType.JR_WAKAMATSU -> R.drawable.ic_jr_wakamatsu
        // NONE is the only constant with no image. Returning null here makes getMoveIcon fall back
        // to the mobility-type icon, tinted with color or with gray_500.
        RouteLineLabelType.NONE -> null
    }
}
