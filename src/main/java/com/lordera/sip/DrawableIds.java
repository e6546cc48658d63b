/*
 * Holds 514 compile-time int constants, drawable000 through drawable513, whose values run without
 * gaps from 2130837504 to 2130838017, so each value is 2130837504 plus the three-digit number in
 * its name. Nothing here runs or keeps state; callers read the fields directly. Because every
 * field is a static final int set to a literal, Java copies the value into each calling class at
 * compile time, so changing a value here only reaches callers once they are recompiled too. The
 * names are declared in runs that do not follow numeric order, and that order has no effect on
 * lookup by name.
 */
package com.lordera.sip;

// Drawable resource ids, numbered by their offset in the drawable range.
public final class DrawableIds
{
	/**
	 * The first run covers drawable026 to drawable051, twenty-six names. For example, 2130837530
	 * minus the base 2130837504 gives 26, matching the name, and each following line adds one
	 * until 2130837555, which is base plus 51. Keeping value equal to base plus suffix lets anyone
	 * check an entry with one subtraction.
	 */
	public static final int drawable026 = 2130837530;
	public static final int drawable027 = 2130837531;
	public static final int drawable028 = 2130837532;
	public static final int drawable029 = 2130837533;
	public static final int drawable030 = 2130837534;
	public static final int drawable031 = 2130837535;
	public static final int drawable032 = 2130837536;
	public static final int drawable033 = 2130837537;
	public static final int drawable034 = 2130837538;
	public static final int drawable035 = 2130837539;
	public static final int drawable036 = 2130837540;
	public static final int drawable037 = 2130837541;
	public static final int drawable038 = 2130837542;
	public static final int drawable039 = 2130837543;
	public static final int drawable040 = 2130837544;
	public static final int drawable041 = 2130837545;
	public static final int drawable042 = 2130837546;
	public static final int drawable043 = 2130837547;
	public static final int drawable044 = 2130837548;
	public static final int drawable045 = 2130837549;
	public static final int drawable046 = 2130837550;
	public static final int drawable047 = 2130837551;
	public static final int drawable048 = 2130837552;
	public static final int drawable049 = 2130837553;
	public static final int drawable050 = 2130837554;
	public static final int drawable051 = 2130837555;
	/**
	 * drawable000 holds the base itself, 2130837504, which is 0x7F020000 in hex. Every other
	 * constant lies above it, and the largest, 2130838017, is 0x7F020201, so all 514 values share
	 * the same upper sixteen bits and differ only in the lower sixteen, from 0x0000 to 0x0201.
	 */
	public static final int drawable000 = 2130837504;
	/**
	 * The run drawable078 to drawable103 comes before drawable052 to drawable077 in the file even
	 * though its values are higher: 2130837582 minus 2130837504 is 78. Moving these lines would
	 * change nothing callers see, because a field is found by its name, not its position.
	 */
	public static final int drawable078 = 2130837582;
	public static final int drawable079 = 2130837583;
	public static final int drawable080 = 2130837584;
	public static final int drawable081 = 2130837585;
	public static final int drawable082 = 2130837586;
	public static final int drawable083 = 2130837587;
	public static final int drawable084 = 2130837588;
	public static final int drawable085 = 2130837589;
	public static final int drawable086 = 2130837590;
	public static final int drawable087 = 2130837591;
	public static final int drawable088 = 2130837592;
	public static final int drawable089 = 2130837593;
	public static final int drawable090 = 2130837594;
	public static final int drawable091 = 2130837595;
	public static final int drawable092 = 2130837596;
	public static final int drawable093 = 2130837597;
	public static final int drawable094 = 2130837598;
	public static final int drawable095 = 2130837599;
	public static final int drawable096 = 2130837600;
	public static final int drawable097 = 2130837601;
	public static final int drawable098 = 2130837602;
	public static final int drawable099 = 2130837603;
	public static final int drawable100 = 2130837604;
	public static final int drawable101 = 2130837605;
	public static final int drawable102 = 2130837606;
	public static final int drawable103 = 2130837607;
	/**
	 * drawable052 resumes at 2130837556, one above drawable051's 2130837555, so this run and the
	 * one before the out-of-order block join into one unbroken sequence covering offsets 26
	 * through 103, fifty-two values without a gap or repeat.
	 */
	public static final int drawable052 = 2130837556;
	public static final int drawable053 = 2130837557;
	public static final int drawable054 = 2130837558;
	public static final int drawable055 = 2130837559;
	public static final int drawable056 = 2130837560;
	public static final int drawable057 = 2130837561;
	public static final int drawable058 = 2130837562;
	public static final int drawable059 = 2130837563;
	public static final int drawable060 = 2130837564;
	public static final int drawable061 = 2130837565;
	public static final int drawable062 = 2130837566;
	public static final int drawable063 = 2130837567;
	public static final int drawable064 = 2130837568;
	public static final int drawable065 = 2130837569;
	public static final int drawable066 = 2130837570;
	public static final int drawable067 = 2130837571;
	public static final int drawable068 = 2130837572;
	public static final int drawable069 = 2130837573;
	public static final int drawable070 = 2130837574;
	public static final int drawable071 = 2130837575;
	public static final int drawable072 = 2130837576;
	public static final int drawable073 = 2130837577;
	public static final int drawable074 = 2130837578;
	public static final int drawable075 = 2130837579;
	public static final int drawable076 = 2130837580;
	public static final int drawable077 = 2130837581;
	/**
	 * drawable001 is 2130837505, base plus one. The single-digit names 000 to 008 are not declared
	 * together; each appears alone between pairs of twenty-six-name runs, and their values still
	 * follow the same base-plus-suffix rule.
	 */
	public static final int drawable001 = 2130837505;
	/**
	 * drawable130 starts at 2130837634 (base plus 130) and this run ends at drawable155 with
	 * 2130837659 (base plus 155). Because all the fields are constant expressions they can serve
	 * as switch case labels, and a switch that lists two of them only compiles while their values
	 * stay distinct, which the one-per-offset layout guarantees.
	 */
	public static final int drawable130 = 2130837634;
	public static final int drawable131 = 2130837635;
	public static final int drawable132 = 2130837636;
	public static final int drawable133 = 2130837637;
	public static final int drawable134 = 2130837638;
	public static final int drawable135 = 2130837639;
	public static final int drawable136 = 2130837640;
	public static final int drawable137 = 2130837641;
	public static final int drawable138 = 2130837642;
	public static final int drawable139 = 2130837643;
	public static final int drawable140 = 2130837644;
	public static final int drawable141 = 2130837645;
	public static final int drawable142 = 2130837646;
	public static final int drawable143 = 2130837647;
	public static final int drawable144 = 2130837648;
	public static final int drawable145 = 2130837649;
	public static final int drawable146 = 2130837650;
	public static final int drawable147 = 2130837651;
	public static final int drawable148 = 2130837652;
	public static final int drawable149 = 2130837653;
	public static final int drawable150 = 2130837654;
	public static final int drawable151 = 2130837655;
	public static final int drawable152 = 2130837656;
	public static final int drawable153 = 2130837657;
	public static final int drawable154 = 2130837658;
	public static final int drawable155 = 2130837659;
	/**
	 * drawable104 to drawable129 take 2130837608 to 2130837633, filling the offsets between
	 * drawable103 and drawable130; again the higher run is declared first and the lower one
	 * second.
	 */
	public static final int drawable104 = 2130837608;
	public static final int drawable105 = 2130837609;
	public static final int drawable106 = 2130837610;
	public static final int drawable107 = 2130837611;
	public static final int drawable108 = 2130837612;
	public static final int drawable109 = 2130837613;
	public static final int drawable110 = 2130837614;
	public static final int drawable111 = 2130837615;
	public static final int drawable112 = 2130837616;
	public static final int drawable113 = 2130837617;
	public static final int drawable114 = 2130837618;
	public static final int drawable115 = 2130837619;
	public static final int drawable116 = 2130837620;
	public static final int drawable117 = 2130837621;
	public static final int drawable118 = 2130837622;
	public static final int drawable119 = 2130837623;
	public static final int drawable120 = 2130837624;
	public static final int drawable121 = 2130837625;
	public static final int drawable122 = 2130837626;
	public static final int drawable123 = 2130837627;
	public static final int drawable124 = 2130837628;
	public static final int drawable125 = 2130837629;
	public static final int drawable126 = 2130837630;
	public static final int drawable127 = 2130837631;
	public static final int drawable128 = 2130837632;
	public static final int drawable129 = 2130837633;
	/**
	 * drawable002 is 2130837506, base plus two, placed between the run ending at 129 and the run
	 * starting at 182, as with the other single-digit names.
	 */
	public static final int drawable002 = 2130837506;
	/**
	 * drawable182 to drawable207 span 2130837686 to 2130837711. A quick check for any line:
	 * 2130837700 minus 2130837504 is 196, and the name on that line is drawable196.
	 */
	public static final int drawable182 = 2130837686;
	public static final int drawable183 = 2130837687;
	public static final int drawable184 = 2130837688;
	public static final int drawable185 = 2130837689;
	public static final int drawable186 = 2130837690;
	public static final int drawable187 = 2130837691;
	public static final int drawable188 = 2130837692;
	public static final int drawable189 = 2130837693;
	public static final int drawable190 = 2130837694;
	public static final int drawable191 = 2130837695;
	public static final int drawable192 = 2130837696;
	public static final int drawable193 = 2130837697;
	public static final int drawable194 = 2130837698;
	public static final int drawable195 = 2130837699;
	public static final int drawable196 = 2130837700;
	public static final int drawable197 = 2130837701;
	public static final int drawable198 = 2130837702;
	public static final int drawable199 = 2130837703;
	public static final int drawable200 = 2130837704;
	public static final int drawable201 = 2130837705;
	public static final int drawable202 = 2130837706;
	public static final int drawable203 = 2130837707;
	public static final int drawable204 = 2130837708;
	public static final int drawable205 = 2130837709;
	public static final int drawable206 = 2130837710;
	public static final int drawable207 = 2130837711;
	/**
	 * drawable156 to drawable181 take 2130837660 to 2130837685, so together with the previous two
	 * runs the offsets from 130 to 207 are each used exactly once.
	 */
	public static final int drawable156 = 2130837660;
	public static final int drawable157 = 2130837661;
	public static final int drawable158 = 2130837662;
	public static final int drawable159 = 2130837663;
	public static final int drawable160 = 2130837664;
	public static final int drawable161 = 2130837665;
	public static final int drawable162 = 2130837666;
	public static final int drawable163 = 2130837667;
	public static final int drawable164 = 2130837668;
	public static final int drawable165 = 2130837669;
	public static final int drawable166 = 2130837670;
	public static final int drawable167 = 2130837671;
	public static final int drawable168 = 2130837672;
	public static final int drawable169 = 2130837673;
	public static final int drawable170 = 2130837674;
	public static final int drawable171 = 2130837675;
	public static final int drawable172 = 2130837676;
	public static final int drawable173 = 2130837677;
	public static final int drawable174 = 2130837678;
	public static final int drawable175 = 2130837679;
	public static final int drawable176 = 2130837680;
	public static final int drawable177 = 2130837681;
	public static final int drawable178 = 2130837682;
	public static final int drawable179 = 2130837683;
	public static final int drawable180 = 2130837684;
	public static final int drawable181 = 2130837685;
	/**
	 * drawable003 is 2130837507, base plus three, one of the nine lone single-digit entries that
	 * keep the pattern of one small name between each pair of runs.
	 */
	public static final int drawable003 = 2130837507;
	/**
	 * drawable234 to drawable259 cover 2130837738 to 2130837763. All values are far below
	 * Integer.MAX_VALUE, 2147483647; even the top value 2130838017 leaves 16645630 of headroom, so
	 * no value here is near the point where an int would overflow to a negative number.
	 */
	public static final int drawable234 = 2130837738;
	public static final int drawable235 = 2130837739;
	public static final int drawable236 = 2130837740;
	public static final int drawable237 = 2130837741;
	public static final int drawable238 = 2130837742;
	public static final int drawable239 = 2130837743;
	public static final int drawable240 = 2130837744;
	public static final int drawable241 = 2130837745;
	public static final int drawable242 = 2130837746;
	public static final int drawable243 = 2130837747;
	public static final int drawable244 = 2130837748;
	public static final int drawable245 = 2130837749;
	public static final int drawable246 = 2130837750;
	public static final int drawable247 = 2130837751;
	public static final int drawable248 = 2130837752;
	public static final int drawable249 = 2130837753;
	public static final int drawable250 = 2130837754;
	public static final int drawable251 = 2130837755;
	public static final int drawable252 = 2130837756;
	public static final int drawable253 = 2130837757;
	public static final int drawable254 = 2130837758;
	public static final int drawable255 = 2130837759;
	public static final int drawable256 = 2130837760;
	public static final int drawable257 = 2130837761;
	public static final int drawable258 = 2130837762;
	public static final int drawable259 = 2130837763;
	/**
	 * drawable208 to drawable233 take 2130837712 to 2130837737; the last, 2130837737, sits just
	 * below drawable234's 2130837738, so this run meets the one declared above it without a gap.
	 */
	public static final int drawable208 = 2130837712;
	public static final int drawable209 = 2130837713;
	public static final int drawable210 = 2130837714;
	public static final int drawable211 = 2130837715;
	public static final int drawable212 = 2130837716;
	public static final int drawable213 = 2130837717;
	public static final int drawable214 = 2130837718;
	public static final int drawable215 = 2130837719;
	public static final int drawable216 = 2130837720;
	public static final int drawable217 = 2130837721;
	public static final int drawable218 = 2130837722;
	public static final int drawable219 = 2130837723;
	public static final int drawable220 = 2130837724;
	public static final int drawable221 = 2130837725;
	public static final int drawable222 = 2130837726;
	public static final int drawable223 = 2130837727;
	public static final int drawable224 = 2130837728;
	public static final int drawable225 = 2130837729;
	public static final int drawable226 = 2130837730;
	public static final int drawable227 = 2130837731;
	public static final int drawable228 = 2130837732;
	public static final int drawable229 = 2130837733;
	public static final int drawable230 = 2130837734;
	public static final int drawable231 = 2130837735;
	public static final int drawable232 = 2130837736;
	public static final int drawable233 = 2130837737;
	/**
	 * drawable004 is 2130837508, base plus four; like the other lone entries it is ordinary
	 * base-plus-suffix and has no special value.
	 */
	public static final int drawable004 = 2130837508;
	/**
	 * drawable286 to drawable311 span 2130837790 to 2130837815. In hex the first is 0x7F02011E,
	 * since 286 is 0x11E, showing that offsets above 255 spill into the second lowest byte while
	 * the upper sixteen bits stay at 0x7F02.
	 */
	public static final int drawable286 = 2130837790;
	public static final int drawable287 = 2130837791;
	public static final int drawable288 = 2130837792;
	public static final int drawable289 = 2130837793;
	public static final int drawable290 = 2130837794;
	public static final int drawable291 = 2130837795;
	public static final int drawable292 = 2130837796;
	public static final int drawable293 = 2130837797;
	public static final int drawable294 = 2130837798;
	public static final int drawable295 = 2130837799;
	public static final int drawable296 = 2130837800;
	public static final int drawable297 = 2130837801;
	public static final int drawable298 = 2130837802;
	public static final int drawable299 = 2130837803;
	public static final int drawable300 = 2130837804;
	public static final int drawable301 = 2130837805;
	public static final int drawable302 = 2130837806;
	public static final int drawable303 = 2130837807;
	public static final int drawable304 = 2130837808;
	public static final int drawable305 = 2130837809;
	public static final int drawable306 = 2130837810;
	public static final int drawable307 = 2130837811;
	public static final int drawable308 = 2130837812;
	public static final int drawable309 = 2130837813;
	public static final int drawable310 = 2130837814;
	public static final int drawable311 = 2130837815;
	/**
	 * drawable260 to drawable285 take 2130837764 to 2130837789, connecting the run ending at 259
	 * with the one starting at 286.
	 */
	public static final int drawable260 = 2130837764;
	public static final int drawable261 = 2130837765;
	public static final int drawable262 = 2130837766;
	public static final int drawable263 = 2130837767;
	public static final int drawable264 = 2130837768;
	public static final int drawable265 = 2130837769;
	public static final int drawable266 = 2130837770;
	public static final int drawable267 = 2130837771;
	public static final int drawable268 = 2130837772;
	public static final int drawable269 = 2130837773;
	public static final int drawable270 = 2130837774;
	public static final int drawable271 = 2130837775;
	public static final int drawable272 = 2130837776;
	public static final int drawable273 = 2130837777;
	public static final int drawable274 = 2130837778;
	public static final int drawable275 = 2130837779;
	public static final int drawable276 = 2130837780;
	public static final int drawable277 = 2130837781;
	public static final int drawable278 = 2130837782;
	public static final int drawable279 = 2130837783;
	public static final int drawable280 = 2130837784;
	public static final int drawable281 = 2130837785;
	public static final int drawable282 = 2130837786;
	public static final int drawable283 = 2130837787;
	public static final int drawable284 = 2130837788;
	public static final int drawable285 = 2130837789;
	/**
	 * drawable005 is 2130837509, base plus five, placed between the runs ending at 285 and
	 * starting at 338.
	 */
	public static final int drawable005 = 2130837509;
	/**
	 * drawable338 to drawable363 cover 2130837842 to 2130837867. Because callers hold copies of
	 * these numbers once compiled, comparing a stored id against one of these fields with ==
	 * compares plain ints and does not depend on this class being loaded.
	 */
	public static final int drawable338 = 2130837842;
	public static final int drawable339 = 2130837843;
	public static final int drawable340 = 2130837844;
	public static final int drawable341 = 2130837845;
	public static final int drawable342 = 2130837846;
	public static final int drawable343 = 2130837847;
	public static final int drawable344 = 2130837848;
	public static final int drawable345 = 2130837849;
	public static final int drawable346 = 2130837850;
	public static final int drawable347 = 2130837851;
	public static final int drawable348 = 2130837852;
	public static final int drawable349 = 2130837853;
	public static final int drawable350 = 2130837854;
	public static final int drawable351 = 2130837855;
	public static final int drawable352 = 2130837856;
	public static final int drawable353 = 2130837857;
	public static final int drawable354 = 2130837858;
	public static final int drawable355 = 2130837859;
	public static final int drawable356 = 2130837860;
	public static final int drawable357 = 2130837861;
	public static final int drawable358 = 2130837862;
	public static final int drawable359 = 2130837863;
	public static final int drawable360 = 2130837864;
	public static final int drawable361 = 2130837865;
	public static final int drawable362 = 2130837866;
	public static final int drawable363 = 2130837867;
	/**
	 * drawable312 to drawable337 take 2130837816 to 2130837841; the first, base plus 312, is one
	 * above drawable311's 2130837815, closing the gap between the two runs declared around it.
	 */
	public static final int drawable312 = 2130837816;
	public static final int drawable313 = 2130837817;
	public static final int drawable314 = 2130837818;
	public static final int drawable315 = 2130837819;
	public static final int drawable316 = 2130837820;
	public static final int drawable317 = 2130837821;
	public static final int drawable318 = 2130837822;
	public static final int drawable319 = 2130837823;
	public static final int drawable320 = 2130837824;
	public static final int drawable321 = 2130837825;
	public static final int drawable322 = 2130837826;
	public static final int drawable323 = 2130837827;
	public static final int drawable324 = 2130837828;
	public static final int drawable325 = 2130837829;
	public static final int drawable326 = 2130837830;
	public static final int drawable327 = 2130837831;
	public static final int drawable328 = 2130837832;
	public static final int drawable329 = 2130837833;
	public static final int drawable330 = 2130837834;
	public static final int drawable331 = 2130837835;
	public static final int drawable332 = 2130837836;
	public static final int drawable333 = 2130837837;
	public static final int drawable334 = 2130837838;
	public static final int drawable335 = 2130837839;
	public static final int drawable336 = 2130837840;
	public static final int drawable337 = 2130837841;
	/**
	 * drawable006 is 2130837510, base plus six, the seventh of the nine lone single-digit entries.
	 */
	public static final int drawable006 = 2130837510;
	/**
	 * drawable390 to drawable415 span 2130837894 to 2130837919. As a worked check, 2130837900
	 * minus 2130837504 is 396, matching the drawable396 line inside this run.
	 */
	public static final int drawable390 = 2130837894;
	public static final int drawable391 = 2130837895;
	public static final int drawable392 = 2130837896;
	public static final int drawable393 = 2130837897;
	public static final int drawable394 = 2130837898;
	public static final int drawable395 = 2130837899;
	public static final int drawable396 = 2130837900;
	public static final int drawable397 = 2130837901;
	public static final int drawable398 = 2130837902;
	public static final int drawable399 = 2130837903;
	public static final int drawable400 = 2130837904;
	public static final int drawable401 = 2130837905;
	public static final int drawable402 = 2130837906;
	public static final int drawable403 = 2130837907;
	public static final int drawable404 = 2130837908;
	public static final int drawable405 = 2130837909;
	public static final int drawable406 = 2130837910;
	public static final int drawable407 = 2130837911;
	public static final int drawable408 = 2130837912;
	public static final int drawable409 = 2130837913;
	public static final int drawable410 = 2130837914;
	public static final int drawable411 = 2130837915;
	public static final int drawable412 = 2130837916;
	public static final int drawable413 = 2130837917;
	public static final int drawable414 = 2130837918;
	public static final int drawable415 = 2130837919;
	/**
	 * drawable364 to drawable389 take 2130837868 to 2130837893, so offsets 338 through 415 are
	 * covered by this run and the two around it without repeats.
	 */
	public static final int drawable364 = 2130837868;
	public static final int drawable365 = 2130837869;
	public static final int drawable366 = 2130837870;
	public static final int drawable367 = 2130837871;
	public static final int drawable368 = 2130837872;
	public static final int drawable369 = 2130837873;
	public static final int drawable370 = 2130837874;
	public static final int drawable371 = 2130837875;
	public static final int drawable372 = 2130837876;
	public static final int drawable373 = 2130837877;
	public static final int drawable374 = 2130837878;
	public static final int drawable375 = 2130837879;
	public static final int drawable376 = 2130837880;
	public static final int drawable377 = 2130837881;
	public static final int drawable378 = 2130837882;
	public static final int drawable379 = 2130837883;
	public static final int drawable380 = 2130837884;
	public static final int drawable381 = 2130837885;
	public static final int drawable382 = 2130837886;
	public static final int drawable383 = 2130837887;
	public static final int drawable384 = 2130837888;
	public static final int drawable385 = 2130837889;
	public static final int drawable386 = 2130837890;
	public static final int drawable387 = 2130837891;
	public static final int drawable388 = 2130837892;
	public static final int drawable389 = 2130837893;
	/**
	 * drawable007 is 2130837511, base plus seven, between the run ending at 389 and the one
	 * starting at 442.
	 */
	public static final int drawable007 = 2130837511;
	/**
	 * drawable442 to drawable467 cover 2130837946 to 2130837971. Two fields holding the same value
	 * would make a switch using both fail to compile and would let one id stand for two names;
	 * offsets 0 to 513 each appear once, so that cannot happen with the current set.
	 */
	public static final int drawable442 = 2130837946;
	public static final int drawable443 = 2130837947;
	public static final int drawable444 = 2130837948;
	public static final int drawable445 = 2130837949;
	public static final int drawable446 = 2130837950;
	public static final int drawable447 = 2130837951;
	public static final int drawable448 = 2130837952;
	public static final int drawable449 = 2130837953;
	public static final int drawable450 = 2130837954;
	public static final int drawable451 = 2130837955;
	public static final int drawable452 = 2130837956;
	public static final int drawable453 = 2130837957;
	public static final int drawable454 = 2130837958;
	public static final int drawable455 = 2130837959;
	public static final int drawable456 = 2130837960;
	public static final int drawable457 = 2130837961;
	public static final int drawable458 = 2130837962;
	public static final int drawable459 = 2130837963;
	public static final int drawable460 = 2130837964;
	public static final int drawable461 = 2130837965;
	public static final int drawable462 = 2130837966;
	public static final int drawable463 = 2130837967;
	public static final int drawable464 = 2130837968;
	public static final int drawable465 = 2130837969;
	public static final int drawable466 = 2130837970;
	public static final int drawable467 = 2130837971;
	/**
	 * drawable416 to drawable441 take 2130837920 to 2130837945, ending one below drawable442's
	 * 2130837946.
	 */
	public static final int drawable416 = 2130837920;
	public static final int drawable417 = 2130837921;
	public static final int drawable418 = 2130837922;
	public static final int drawable419 = 2130837923;
	public static final int drawable420 = 2130837924;
	public static final int drawable421 = 2130837925;
	public static final int drawable422 = 2130837926;
	public static final int drawable423 = 2130837927;
	public static final int drawable424 = 2130837928;
	public static final int drawable425 = 2130837929;
	public static final int drawable426 = 2130837930;
	public static final int drawable427 = 2130837931;
	public static final int drawable428 = 2130837932;
	public static final int drawable429 = 2130837933;
	public static final int drawable430 = 2130837934;
	public static final int drawable431 = 2130837935;
	public static final int drawable432 = 2130837936;
	public static final int drawable433 = 2130837937;
	public static final int drawable434 = 2130837938;
	public static final int drawable435 = 2130837939;
	public static final int drawable436 = 2130837940;
	public static final int drawable437 = 2130837941;
	public static final int drawable438 = 2130837942;
	public static final int drawable439 = 2130837943;
	public static final int drawable440 = 2130837944;
	public static final int drawable441 = 2130837945;
	/**
	 * drawable008 is 2130837512, base plus eight, the last of the lone single-digit entries before
	 * the run that reaches the top value.
	 */
	public static final int drawable008 = 2130837512;
	/**
	 * drawable494 to drawable513 is the only short run, twenty names instead of twenty-six, and
	 * holds the largest values: 2130837998 up to 2130838017. The next value after the top,
	 * 2130838018, is not used by any field here.
	 */
	public static final int drawable494 = 2130837998;
	public static final int drawable495 = 2130837999;
	public static final int drawable496 = 2130838000;
	public static final int drawable497 = 2130838001;
	public static final int drawable498 = 2130838002;
	public static final int drawable499 = 2130838003;
	public static final int drawable500 = 2130838004;
	public static final int drawable501 = 2130838005;
	public static final int drawable502 = 2130838006;
	public static final int drawable503 = 2130838007;
	public static final int drawable504 = 2130838008;
	public static final int drawable505 = 2130838009;
	public static final int drawable506 = 2130838010;
	public static final int drawable507 = 2130838011;
	public static final int drawable508 = 2130838012;
	public static final int drawable509 = 2130838013;
	public static final int drawable510 = 2130838014;
	public static final int drawable511 = 2130838015;
	public static final int drawable512 = 2130838016;
	public static final int drawable513 = 2130838017;
	/**
	 * drawable468 to drawable493 take 2130837972 to 2130837997, joining the run ending at 467 to
	 * the short run starting at 494.
	 */
	public static final int drawable468 = 2130837972;
	public static final int drawable469 = 2130837973;
	public static final int drawable470 = 2130837974;
	public static final int drawable471 = 2130837975;
	public static final int drawable472 = 2130837976;
	public static final int drawable473 = 2130837977;
	public static final int drawable474 = 2130837978;
	public static final int drawable475 = 2130837979;
	public static final int drawable476 = 2130837980;
	public static final int drawable477 = 2130837981;
	public static final int drawable478 = 2130837982;
	public static final int drawable479 = 2130837983;
	public static final int drawable480 = 2130837984;
	public static final int drawable481 = 2130837985;
	public static final int drawable482 = 2130837986;
	public static final int drawable483 = 2130837987;
	public static final int drawable484 = 2130837988;
	public static final int drawable485 = 2130837989;
	public static final int drawable486 = 2130837990;
	public static final int drawable487 = 2130837991;
	public static final int drawable488 = 2130837992;
	public static final int drawable489 = 2130837993;
	public static final int drawable490 = 2130837994;
	public static final int drawable491 = 2130837995;
	public static final int drawable492 = 2130837996;
	public static final int drawable493 = 2130837997;
	/**
	 * drawable009 to drawable025 form the only run of small numbers declared in order, seventeen
	 * names with values 2130837513 to 2130837529. They fill the offsets between drawable008 at
	 * base plus eight and drawable026 at base plus twenty-six, so together with every run above,
	 * the offsets 0 through 513 are complete.
	 */
	public static final int drawable009 = 2130837513;
	public static final int drawable010 = 2130837514;
	public static final int drawable011 = 2130837515;
	public static final int drawable012 = 2130837516;
	public static final int drawable013 = 2130837517;
	public static final int drawable014 = 2130837518;
	public static final int drawable015 = 2130837519;
	public static final int drawable016 = 2130837520;
	public static final int drawable017 = 2130837521;
	public static final int drawable018 = 2130837522;
	public static final int drawable019 = 2130837523;
	public static final int drawable020 = 2130837524;
	public static final int drawable021 = 2130837525;
	public static final int drawable022 = 2130837526;
	public static final int drawable023 = 2130837527;
	public static final int drawable024 = 2130837528;
	/**
	 * drawable025, 2130837529, is the last field declared but not the largest; its value is one
	 * below drawable026's 2130837530, the first value in the file, so the final and first lines
	 * are numeric neighbours.
	 */
	public static final int drawable025 = 2130837529;
}
