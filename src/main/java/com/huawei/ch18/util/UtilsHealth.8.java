package com.huawei.ch18.util;

/**
 * The three lookups split weight levels 2, 3 and 4 into consecutive blocks of 75 codes: 76–150,
 * 151–225 and 226–300. Each block has 5 fat levels × 5 muscle levels × 3 day buckets, so no two
 * inputs share a code. Nothing here produces a code below 76 or above 300, or handles weight
 * levels 1 or 5.
 */
public class UtilsHealth {
    // Maps a day count and the weight, fat and muscle change levels to a result code
    // (weight level 2; up to 3 days, up to 7 days, or longer). No match gives "".
    private static String weightButtom(long finalDays, int weightLeve, int fatLeve, int mousicLeve) {
        // Codes follow one rule: 76 + ((fatLeve - 1) * 5 + (mousicLeve - 1)) * 3 + day bucket,
        // where the bucket is 0 for up to 3 days, 1 for 4 to 7 days and 2 for 8 or more. For
        // example, fat 2, muscle 3 and 5 days gives 76 + (5 + 2) * 3 + 1 = 98. Any new row or
        // edited code has to keep this pattern, or codes will collide with the next block.
        String level_id = "";
        // Every branch also tests weightLeve, so each method only answers for its own weight
        // level. Passing a different weight level falls through all branches and returns "", even
        // when fat and muscle are in range. The caller has to choose the method that matches the
        // weight level.
        if (weightLeve == 2 && fatLeve == 1 && mousicLeve == 1) {
            // The day tests run in order, so the "<= 7" branch only sees 4 to 7. Zero and negative
            // day counts land in the first bucket. Swapping the two tests would send every count
            // up to 7 into the middle bucket.
            if (finalDays <= 3) {
                level_id = "76";
            } else if (finalDays <= 7) {
                level_id = "77";
            } else {
                level_id = "78";
            }
        } else if (weightLeve == 2 && fatLeve == 1 && mousicLeve == 2) {
            if (finalDays <= 3) {
                level_id = "79";
            } else if (finalDays <= 7) {
                level_id = "80";
            } else {
                level_id = "81";
            }
        } else if (weightLeve == 2 && fatLeve == 1 && mousicLeve == 3) {
            if (finalDays <= 3) {
                level_id = "82";
            } else if (finalDays <= 7) {
                level_id = "83";
            } else {
                level_id = "84";
            }
        } else if (weightLeve == 2 && fatLeve == 1 && mousicLeve == 4) {
            if (finalDays <= 3) {
                level_id = "85";
            } else if (finalDays <= 7) {
                level_id = "86";
            } else {
                level_id = "87";
            }
        } else if (weightLeve == 2 && fatLeve == 1 && mousicLeve == 5) {
            if (finalDays <= 3) {
                level_id = "88";
            } else if (finalDays <= 7) {
                level_id = "89";
            } else {
                level_id = "90";
            }
        } else if (weightLeve == 2 && fatLeve == 2 && mousicLeve == 1) {
            // Raising fatLeve by one moves the code by 15 (5 muscle levels × 3 buckets). Fat 2,
            // muscle 1 starts at 91 = 76 + 15. Raising mousicLeve by one moves it by 3.
            if (finalDays <= 3) {
                level_id = "91";
            } else if (finalDays <= 7) {
                level_id = "92";
            } else {
                level_id = "93";
            }
        } else if (weightLeve == 2 && fatLeve == 2 && mousicLeve == 2) {
            if (finalDays <= 3) {
                level_id = "94";
            } else if (finalDays <= 7) {
                level_id = "95";
            } else {
                level_id = "96";
            }
        } else if (weightLeve == 2 && fatLeve == 2 && mousicLeve == 3) {
            if (finalDays <= 3) {
                level_id = "97";
            } else if (finalDays <= 7) {
                level_id = "98";
            } else {
                level_id = "99";
            }
        } else if (weightLeve == 2 && fatLeve == 2 && mousicLeve == 4) {
            if (finalDays <= 3) {
                level_id = "100";
            } else if (finalDays <= 7) {
                level_id = "101";
            } else {
                level_id = "102";
            }
        } else if (weightLeve == 2 && fatLeve == 2 && mousicLeve == 5) {
            if (finalDays <= 3) {
                level_id = "103";
            } else if (finalDays <= 7) {
                level_id = "104";
            } else {
                level_id = "105";
            }
        } else if (weightLeve == 2 && fatLeve == 3 && mousicLeve == 1) {
            if (finalDays <= 3) {
                level_id = "106";
            } else if (finalDays <= 7) {
                level_id = "107";
            } else {
                level_id = "108";
            }
        } else if (weightLeve == 2 && fatLeve == 3 && mousicLeve == 2) {
            if (finalDays <= 3) {
                level_id = "109";
            } else if (finalDays <= 7) {
                level_id = "110";
            } else {
                level_id = "111";
            }
        } else if (weightLeve == 2 && fatLeve == 3 && mousicLeve == 3) {
            if (finalDays <= 3) {
                level_id = "112";
            } else if (finalDays <= 7) {
                level_id = "113";
            } else {
                level_id = "114";
            }
        } else if (weightLeve == 2 && fatLeve == 3 && mousicLeve == 4) {
            if (finalDays <= 3) {
                level_id = "115";
            } else if (finalDays <= 7) {
                level_id = "116";
            } else {
                level_id = "117";
            }
        } else if (weightLeve == 2 && fatLeve == 3 && mousicLeve == 5) {
            if (finalDays <= 3) {
                level_id = "118";
            } else if (finalDays <= 7) {
                level_id = "119";
            } else {
                level_id = "120";
            }
        } else if (weightLeve == 2 && fatLeve == 4 && mousicLeve == 1) {
            if (finalDays <= 3) {
                level_id = "121";
            } else if (finalDays <= 7) {
                level_id = "122";
            } else {
                level_id = "123";
            }
        } else if (weightLeve == 2 && fatLeve == 4 && mousicLeve == 2) {
            if (finalDays <= 3) {
                level_id = "124";
            } else if (finalDays <= 7) {
                level_id = "125";
            } else {
                level_id = "126";
            }
        } else if (weightLeve == 2 && fatLeve == 4 && mousicLeve == 3) {
            if (finalDays <= 3) {
                level_id = "127";
            } else if (finalDays <= 7) {
                level_id = "128";
            } else {
                level_id = "129";
            }
        } else if (weightLeve == 2 && fatLeve == 4 && mousicLeve == 4) {
            if (finalDays <= 3) {
                level_id = "130";
            } else if (finalDays <= 7) {
                level_id = "131";
            } else {
                level_id = "132";
            }
        } else if (weightLeve == 2 && fatLeve == 4 && mousicLeve == 5) {
            if (finalDays <= 3) {
                level_id = "133";
            } else if (finalDays <= 7) {
                level_id = "134";
            } else {
                level_id = "135";
            }
        } else if (weightLeve == 2 && fatLeve == 5 && mousicLeve == 1) {
            if (finalDays <= 3) {
                level_id = "136";
            } else if (finalDays <= 7) {
                level_id = "137";
            } else {
                level_id = "138";
            }
        } else if (weightLeve == 2 && fatLeve == 5 && mousicLeve == 2) {
            if (finalDays <= 3) {
                level_id = "139";
            } else if (finalDays <= 7) {
                level_id = "140";
            } else {
                level_id = "141";
            }
        } else if (weightLeve == 2 && fatLeve == 5 && mousicLeve == 3) {
            if (finalDays <= 3) {
                level_id = "142";
            } else if (finalDays <= 7) {
                level_id = "143";
            } else {
                level_id = "144";
            }
        } else if (weightLeve == 2 && fatLeve == 5 && mousicLeve == 4) {
            if (finalDays <= 3) {
                level_id = "145";
            } else if (finalDays <= 7) {
                level_id = "146";
            } else {
                level_id = "147";
            }
        } else if (weightLeve == 2 && fatLeve == 5 && mousicLeve == 5) {
            // This is the last combination for weight level 2, and code 150 closes the block.
            // weightNormal continues at 151.
            if (finalDays <= 3) {
                level_id = "148";
            } else if (finalDays <= 7) {
                level_id = "149";
            } else {
                level_id = "150";
            }
        }
        // Returns "" rather than null when fatLeve or mousicLeve is outside 1 to 5, or weightLeve
        // is not 2. The codes are decimal strings of two or three digits, so comparing or sorting
        // them as text misorders them: "99" sorts after "100". They need parsing before any
        // numeric comparison.
        return level_id;
    }


    // Same mapping for weight level 3.
    private static String weightNormal(long finalDays, int weightLeve, int fatLeve, int mousicLeve) {
        // The base is 151 = 76 + 75, right after the last code of weightButtom. The same rule
        // applies: 151 + ((fatLeve - 1) * 5 + (mousicLeve - 1)) * 3 + bucket. For example, fat 3,
        // muscle 3 and 10 days gives 151 + 12 * 3 + 2 = 189.
        String level_id = "";
        // As in weightButtom, a weight level other than 3 or an out-of-range fat or muscle level
        // matches nothing. The method then returns "".
        if (weightLeve == 3 && fatLeve == 1 && mousicLeve == 1) {
            if (finalDays <= 3) {
                level_id = "151";
            } else if (finalDays <= 7) {
                level_id = "152";
            } else {
                level_id = "153";
            }
        } else if (weightLeve == 3 && fatLeve == 1 && mousicLeve == 2) {
            if (finalDays <= 3) {
                level_id = "154";
            } else if (finalDays <= 7) {
                level_id = "155";
            } else {
                level_id = "156";
            }
        } else if (weightLeve == 3 && fatLeve == 1 && mousicLeve == 3) {
            if (finalDays <= 3) {
                level_id = "157";
            } else if (finalDays <= 7) {
                level_id = "158";
            } else {
                level_id = "159";
            }
        } else if (weightLeve == 3 && fatLeve == 1 && mousicLeve == 4) {
            if (finalDays <= 3) {
                level_id = "160";
            } else if (finalDays <= 7) {
                level_id = "161";
            } else {
                level_id = "162";
            }
        } else if (weightLeve == 3 && fatLeve == 1 && mousicLeve == 5) {
            if (finalDays <= 3) {
                level_id = "163";
            } else if (finalDays <= 7) {
                level_id = "164";
            } else {
                level_id = "165";
            }
        } else if (weightLeve == 3 && fatLeve == 2 && mousicLeve == 1) {
            if (finalDays <= 3) {
                level_id = "166";
            } else if (finalDays <= 7) {
                level_id = "167";
            } else {
                level_id = "168";
            }
        } else if (weightLeve == 3 && fatLeve == 2 && mousicLeve == 2) {
            if (finalDays <= 3) {
                level_id = "169";
            } else if (finalDays <= 7) {
                level_id = "170";
            } else {
                level_id = "171";
            }
        } else if (weightLeve == 3 && fatLeve == 2 && mousicLeve == 3) {
            if (finalDays <= 3) {
                level_id = "172";
            } else if (finalDays <= 7) {
                level_id = "173";
            } else {
                level_id = "174";
            }
        } else if (weightLeve == 3 && fatLeve == 2 && mousicLeve == 4) {
            if (finalDays <= 3) {
                level_id = "175";
            } else if (finalDays <= 7) {
                level_id = "176";
            } else {
                level_id = "177";
            }
        } else if (weightLeve == 3 && fatLeve == 2 && mousicLeve == 5) {
            if (finalDays <= 3) {
                level_id = "178";
            } else if (finalDays <= 7) {
                level_id = "179";
            } else {
                level_id = "180";
            }
        } else if (weightLeve == 3 && fatLeve == 3 && mousicLeve == 1) {
            if (finalDays <= 3) {
                level_id = "181";
            } else if (finalDays <= 7) {
                level_id = "182";
            } else {
                level_id = "183";
            }
        } else if (weightLeve == 3 && fatLeve == 3 && mousicLeve == 2) {
            if (finalDays <= 3) {
                level_id = "184";
            } else if (finalDays <= 7) {
                level_id = "185";
            } else {
                level_id = "186";
            }
        } else if (weightLeve == 3 && fatLeve == 3 && mousicLeve == 3) {
            if (finalDays <= 3) {
                level_id = "187";
            } else if (finalDays <= 7) {
                level_id = "188";
            } else {
                level_id = "189";
            }
        } else if (weightLeve == 3 && fatLeve == 3 && mousicLeve == 4) {
            if (finalDays <= 3) {
                level_id = "190";
            } else if (finalDays <= 7) {
                level_id = "191";
            } else {
                level_id = "192";
            }
        } else if (weightLeve == 3 && fatLeve == 3 && mousicLeve == 5) {
            if (finalDays <= 3) {
                level_id = "193";
            } else if (finalDays <= 7) {
                level_id = "194";
            } else {
                level_id = "195";
            }
        } else if (weightLeve == 3 && fatLeve == 4 && mousicLeve == 1) {
            if (finalDays <= 3) {
                level_id = "196";
            } else if (finalDays <= 7) {
                level_id = "197";
            } else {
                level_id = "198";
            }
        } else if (weightLeve == 3 && fatLeve == 4 && mousicLeve == 2) {
            if (finalDays <= 3) {
                level_id = "199";
            } else if (finalDays <= 7) {
                level_id = "200";
            } else {
                level_id = "201";
            }
        } else if (weightLeve == 3 && fatLeve == 4 && mousicLeve == 3) {
            if (finalDays <= 3) {
                level_id = "202";
            } else if (finalDays <= 7) {
                level_id = "203";
            } else {
                level_id = "204";
            }
        } else if (weightLeve == 3 && fatLeve == 4 && mousicLeve == 4) {
            if (finalDays <= 3) {
                level_id = "205";
            } else if (finalDays <= 7) {
                level_id = "206";
            } else {
                level_id = "207";
            }
        } else if (weightLeve == 3 && fatLeve == 4 && mousicLeve == 5) {
            if (finalDays <= 3) {
                level_id = "208";
            } else if (finalDays <= 7) {
                level_id = "209";
            } else {
                level_id = "210";
            }
        } else if (weightLeve == 3 && fatLeve == 5 && mousicLeve == 1) {
            if (finalDays <= 3) {
                level_id = "211";
            } else if (finalDays <= 7) {
                level_id = "212";
            } else {
                level_id = "213";
            }
        } else if (weightLeve == 3 && fatLeve == 5 && mousicLeve == 2) {
            if (finalDays <= 3) {
                level_id = "214";
            } else if (finalDays <= 7) {
                level_id = "215";
            } else {
                level_id = "216";
            }
        } else if (weightLeve == 3 && fatLeve == 5 && mousicLeve == 3) {
            if (finalDays <= 3) {
                level_id = "217";
            } else if (finalDays <= 7) {
                level_id = "218";
            } else {
                level_id = "219";
            }
        } else if (weightLeve == 3 && fatLeve == 5 && mousicLeve == 4) {
            if (finalDays <= 3) {
                level_id = "220";
            } else if (finalDays <= 7) {
                level_id = "221";
            } else {
                level_id = "222";
            }
        } else if (weightLeve == 3 && fatLeve == 5 && mousicLeve == 5) {
            // This is the last combination for weight level 3, and code 225 closes the block.
            // weightTop continues at 226.
            if (finalDays <= 3) {
                level_id = "223";
            } else if (finalDays <= 7) {
                level_id = "224";
            } else {
                level_id = "225";
            }
        }
        // Returns "" when no branch matched, so callers need the same empty check as for
        // weightButtom.
        return level_id;
    }

    // Same mapping for weight level 4.
    private static String weightTop(long finalDays, int weightLeve, int fatLeve, int mousicLeve) {
        // The base is 226 = 151 + 75. The last entry, fat 5, muscle 5 and over 7 days, gives 226 +
        // 24 * 3 + 2 = 300, the highest code in the class.
        String level_id = "";
        // Only weight level 4 matches here. Any other value returns "".
        if (weightLeve == 4 && fatLeve == 1 && mousicLeve == 1) {
            if (finalDays <= 3) {
                level_id = "226";
            } else if (finalDays <= 7) {
                level_id = "227";
            } else {
                level_id = "228";
            }
        } else if (weightLeve == 4 && fatLeve == 1 && mousicLeve == 2) {
            if (finalDays <= 3) {
                level_id = "229";
            } else if (finalDays <= 7) {
                level_id = "230";
            } else {
                level_id = "231";
            }
        } else if (weightLeve == 4 && fatLeve == 1 && mousicLeve == 3) {
            if (finalDays <= 3) {
                level_id = "232";
            } else if (finalDays <= 7) {
                level_id = "233";
            } else {
                level_id = "234";
            }
        } else if (weightLeve == 4 && fatLeve == 1 && mousicLeve == 4) {
            if (finalDays <= 3) {
                level_id = "235";
            } else if (finalDays <= 7) {
                level_id = "236";
            } else {
                level_id = "237";
            }
        } else if (weightLeve == 4 && fatLeve == 1 && mousicLeve == 5) {
            if (finalDays <= 3) {
                level_id = "238";
            } else if (finalDays <= 7) {
                level_id = "239";
            } else {
                level_id = "240";
            }
        } else if (weightLeve == 4 && fatLeve == 2 && mousicLeve == 1) {
            if (finalDays <= 3) {
                level_id = "241";
            } else if (finalDays <= 7) {
                level_id = "242";
            } else {
                level_id = "243";
            }
        } else if (weightLeve == 4 && fatLeve == 2 && mousicLeve == 2) {
            if (finalDays <= 3) {
                level_id = "244";
            } else if (finalDays <= 7) {
                level_id = "245";
            } else {
                level_id = "246";
            }
        } else if (weightLeve == 4 && fatLeve == 2 && mousicLeve == 3) {
            if (finalDays <= 3) {
                level_id = "247";
            } else if (finalDays <= 7) {
                level_id = "248";
            } else {
                level_id = "249";
            }
        } else if (weightLeve == 4 && fatLeve == 2 && mousicLeve == 4) {
            if (finalDays <= 3) {
                level_id = "250";
            } else if (finalDays <= 7) {
                level_id = "251";
            } else {
                level_id = "252";
            }
        } else if (weightLeve == 4 && fatLeve == 2 && mousicLeve == 5) {
            if (finalDays <= 3) {
                level_id = "253";
            } else if (finalDays <= 7) {
                level_id = "254";
            } else {
                level_id = "255";
            }
        } else if (weightLeve == 4 && fatLeve == 3 && mousicLeve == 1) {
            if (finalDays <= 3) {
                level_id = "256";
            } else if (finalDays <= 7) {
                level_id = "257";
            } else {
                level_id = "258";
            }
        } else if (weightLeve == 4 && fatLeve == 3 && mousicLeve == 2) {
            if (finalDays <= 3) {
                level_id = "259";
            } else if (finalDays <= 7) {
                level_id = "260";
            } else {
                level_id = "261";
            }
        } else if (weightLeve == 4 && fatLeve == 3 && mousicLeve == 3) {
            if (finalDays <= 3) {
                level_id = "262";
            } else if (finalDays <= 7) {
                level_id = "263";
            } else {
                level_id = "264";
            }
        } else if (weightLeve == 4 && fatLeve == 3 && mousicLeve == 4) {
            if (finalDays <= 3) {
                level_id = "265";
            } else if (finalDays <= 7) {
                level_id = "266";
            } else {
                level_id = "267";
            }
        } else if (weightLeve == 4 && fatLeve == 3 && mousicLeve == 5) {
            if (finalDays <= 3) {
                level_id = "268";
            } else if (finalDays <= 7) {
                level_id = "269";
            } else {
                level_id = "270";
            }
        } else if (weightLeve == 4 && fatLeve == 4 && mousicLeve == 1) {
            if (finalDays <= 3) {
                level_id = "271";
            } else if (finalDays <= 7) {
                level_id = "272";
            } else {
                level_id = "273";
            }
        } else if (weightLeve == 4 && fatLeve == 4 && mousicLeve == 2) {
            if (finalDays <= 3) {
                level_id = "274";
            } else if (finalDays <= 7) {
                level_id = "275";
            } else {
                level_id = "276";
            }
        } else if (weightLeve == 4 && fatLeve == 4 && mousicLeve == 3) {
            if (finalDays <= 3) {
                level_id = "277";
            } else if (finalDays <= 7) {
                level_id = "278";
            } else {
                level_id = "279";
            }
        } else if (weightLeve == 4 && fatLeve == 4 && mousicLeve == 4) {
            if (finalDays <= 3) {
                level_id = "280";
            } else if (finalDays <= 7) {
                level_id = "281";
            } else {
                level_id = "282";
            }
        } else if (weightLeve == 4 && fatLeve == 4 && mousicLeve == 5) {
            if (finalDays <= 3) {
                level_id = "283";
            } else if (finalDays <= 7) {
                level_id = "284";
            } else {
                level_id = "285";
            }
        } else if (weightLeve == 4 && fatLeve == 5 && mousicLeve == 1) {
            if (finalDays <= 3) {
                level_id = "286";
            } else if (finalDays <= 7) {
                level_id = "287";
            } else {
                level_id = "288";
            }
        } else if (weightLeve == 4 && fatLeve == 5 && mousicLeve == 2) {
            if (finalDays <= 3) {
                level_id = "289";
            } else if (finalDays <= 7) {
                level_id = "290";
            } else {
                level_id = "291";
            }
        } else if (weightLeve == 4 && fatLeve == 5 && mousicLeve == 3) {
            if (finalDays <= 3) {
                level_id = "292";
            } else if (finalDays <= 7) {
                level_id = "293";
            } else {
                level_id = "294";
            }
        } else if (weightLeve == 4 && fatLeve == 5 && mousicLeve == 4) {
            if (finalDays <= 3) {
                level_id = "295";
            } else if (finalDays <= 7) {
                level_id = "296";
            } else {
                level_id = "297";
            }
        } else if (weightLeve == 4 && fatLeve == 5 && mousicLeve == 5) {
            if (finalDays <= 3) {
                level_id = "298";
            } else if (finalDays <= 7) {
                level_id = "299";
            } else {
                level_id = "300";
            }
        }
        // Returns "" when no branch matched. Otherwise it returns a code from 226 to 300.
        return level_id;
    }
}
