/*
 * Validates user-entered strings: mobile numbers, passwords, emails, integers, 18-character ID
 * numbers, date ranges and license validity periods, plus weak-password checks for repeated or
 * sequential digits. Many checks match one of the regex constants against the whole input through
 * matchesPattern or Pattern.matches. The ID and license checks instead read fixed character
 * positions and return numeric result codes. The object keeps no mutable state, so calls are
 * independent of each other.
 */
package com.talnevel.agents.util

import com.talnevel.agents.util.common.DateUtils
import java.util.regex.Pattern

object Validator {

    /**
     * 判断字符串是否是手机号
     * @param phont 待判断的字符串
     * @return true:是  false:不是
     */
    fun isMobileNumber(phont: String?): Boolean {
        var isPhone = false
        // Only an 11-character input starting with '1' reaches the digit scan; null, blank or
        // other lengths return false. Char.isDigit also counts non-ASCII Unicode digits.
        if (!phont.isNullOrBlank() && phont != null && phont.length == 11 && phont[0] == '1') {
            isPhone = phont.all { it.isDigit() }
        }
        return isPhone
    }


    private const val PASSWORD_PATTERN = "^[a-zA-Z0-9]{6,10}\$" //密码
    private const val DIGITS_6_10_PATTERN = "^[0-9]{6,10}\$"//验证只能是6-10个数字，不能有其他符号
    private const val LETTERS_6_10_PATTERN = "^[a-zA-Z]{6,10}\$"//验证只能是6-10个字母，不能有其他符号
    /**
     * The trailing star lets the empty string match, so isChineseLetters("") is true.
     */
    private const val CHINESE_LETTERS_PATTERN = "[\u4e00-\u9fa5a-zA-Z]*"//判断是否由中文和字母组成
    private const val EMAIL_PATTERN =
        "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})\$"
    /**
     * Allows one optional leading plus and then digits only, so "0" and "+007" match while "-1"
     * and "1.0" do not.
     */
    private const val POSITIVE_INTEGER_PATTERN = "^[+]?(\\d+)\$"//判读是否是整数
    /**
     * Captures one digit and requires five more copies of it; with whole-string matching only
     * exactly six equal digits pass, e.g. "111111" but not "1111111".
     */
    private const val REPEATED_DIGITS_PATTERN = "([\\d])\\1{5}"//判断是否是连续重复的6位数字。
    /**
     * The unescaped dots match any character, so "2020/01/01-2030/01/01" also passes; the end date
     * may instead be the fixed two-character suffix.
     */
    private const val DATE_RANGE_PATTERN = "\\d{4}.\\d{2}.\\d{2}-((\\d{4}.\\d{2}.\\d{2})|\\u957f\\u671f)"
    private const val LONG_TERM_DATE_PATTERN = "\\d{4}.\\d{2}.\\d{2}-\\u957f\\u671f"
    private const val DECIMAL_2_PATTERN = "^(0{1}))(\\.\\d{0,2}"
    private const val DECIMAL_3_PATTERN = "^(0{1}))(\\.\\d{0,3}"

    /**
     * 检查是否是字符串密码
     */
    fun isPassword(input: String): Boolean {
        return matchesPattern(PASSWORD_PATTERN, input)
    }

    /**
     * 检查是否是数字或者字母
     */
    fun isDigitsOrLetters(input: String): Boolean {
        // The input must be either all digits or all letters, 6 to 10 long; a mix such as "abc123"
        // fails both patterns.
        return matchesPattern(DIGITS_6_10_PATTERN, input) || matchesPattern(LETTERS_6_10_PATTERN, input)
    }

    /**
     * 是否由中文和字母组成
     */
    fun isChineseLetters(input: String): Boolean {
        return matchesPattern(CHINESE_LETTERS_PATTERN, input)
    }

    /**
     * 是否是日期范围
     */
    fun isDateRange(input: String): Boolean {
        return matchesPattern(DATE_RANGE_PATTERN, input)
    }

    /**
     * 是否是长期有效的日期范围
     */
    fun isLongTermDate(input: String): Boolean {
        return matchesPattern(LONG_TERM_DATE_PATTERN, input)
    }


    /**
     * 校验过程：
     * 1、校验长度
     * 2、校验前17位是否全是数字
     * 3、校验最后一位是否是字符或者数字
     * 4、校验合法日期
     *
     * @param IdStr 身份证号
     * @return 0:合法 1:长度错误 2:前17位不全是数字 3:最后一位错误 4:年份错误 5:月份错误 6:日期错误
     */
    fun checkIdCard(IdStr: String): Int {

        // Each check returns as soon as it fails, so only the first error is reported, in the
        // order length, digits, last character, year, month, day.
        if (IdStr.length != 18) {
            return 1
        }
        //校验前17位是否全是数字
        for (x in 0..16) {
            if (IdStr[x] in '0'..'9') {
                continue
            } else {
                return 2
            }
        }
        //校验最后一位是否是数字或者字符X
        if (IdStr[17] != 'x' && IdStr[17] != 'X') {
            val c: Char = IdStr[17]
            if ('0' > c || '9' < c) {
                return 3
            }
        }

        // Positions 6–9 hold the year, 10–11 the month and 12–13 the day; toInt cannot fail here
        // because the first 17 characters were already verified as digits.
        val year = IdStr.substring(6, 10).toInt()
        if (year < 1900 || year > 2100) {
            return 4
        }

        //校验月份
        val month = IdStr.substring(10, 12).toInt()
        if (month < 1 || month > 12) {
            return 5
        }
        //校验日期
        val day = IdStr.substring(12, 14).toInt()
        // Gregorian leap rule: 2000 and 2024 are leap years and 1900 is not, so an ID containing
        // 19000229 returns 6 while 20000229 passes.
        if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
            //[校验闰年2月日期]
            if (2 == month) {
                if (day < 1 || day > 29) {
                    return 6
                }
            } else if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
                if (day < 1 || day > 31) {
                    return 6
                }
            } else {
                if (day < 1 || day > 30) {
                    return 6
                }
            }
        } else {
            //不是闰年
            //[校验平年2月日期]
            if (month == 2) { // 不是闰年
                if (day < 1 || day > 28) {
                    return 6
                }
            } else if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
                if (day < 1 || day > 31) {
                    return 6
                }
            } else {
                if (day < 1 || day > 30) {
                    return 6
                }
            }

        }
        return 0
    }

    private fun matchesPattern(pattern: String, input: String): Boolean {
        // The pattern is compiled again on every call, and matches() requires the entire input to
        // match, not just a substring.
        return Pattern.compile(pattern).matcher(input).matches()
    }

    /**
     * 判断字符串是否全部由中文字符组成，空字符串返回true
     */
    fun isAllChinese(string: String): Boolean {
        var str = string
        val sz = str.length
        // Empty input skips the loop and returns true; each character must lie in the fixed CJK
        // range.
        for (i in 0 until sz) {
            if (str[i] < '\u4e00' || str[i] > '\u9fa4')
                return false
        }
        return true
    }

    /**
     * Expects "yyyy.MM.dd-yyyy.MM.dd" and reads fields at fixed offsets. Returns 0 for an
     * out-of-range month or day (days are only checked against 1–31) or any parse or index
     * failure. Returns 1 when the end date is not after DateUtils.getData(), and -1 when the span
     * is at most 20 years and the start date is before it. Otherwise it returns 2.
     */
    fun checkLicenseDates(str: String): Int {
        try {
            val startMonth = str.substring(5, 7).toInt()
            val endMonth = str.substring(16, 18).toInt()
            val startDay = str.substring(8, 10).toInt()
            val endDay = str.substring(19, 21).toInt()
            if (startMonth < 1 || startMonth > 12 || endMonth < 1 || endMonth > 12 ||
                startDay < 1 || startDay > 31 || endDay < 1 || endDay > 31
            ) {
                return 0
            }
            // Removing the dots turns the end part into a yyyyMMdd integer, e.g. "2030.01.05"
            // becomes 20300105, which is compared with DateUtils.getData() as an integer.
            if (str.substring(11).replace(".", "").toInt() <= DateUtils.getData().toInt()) {
                return 1
            } else {
                val endYear = str.substring(11, 15).toInt()
                val startYear = str.substring(0, 4).toInt()
                // Only the years are subtracted, so 2010.12.31-2030.01.01 counts as a 20-year
                // span.
                if ((endYear - startYear) <= 20) {
                    if (str.substring(0, 10).replace(".", "").toInt() < DateUtils.getData().toInt()) {
                        return -1
                    }
                }
            }

        } catch (e: Exception) {
            return 0
        }
        return 2
    }
    /**
     * 验证邮箱
     *
     * @param email 待验证的字符串
     * @return 如果是符合邮箱格式的字符串, 返回true, 否则为false
     */
    fun isEmail(email: String?): Boolean = java.util.regex.Pattern.matches(EMAIL_PATTERN, email)

    /**
     * 验证正整数
     *
     * @param value 待验证的字符串
     * @return 如果是整数格式的字符串, 返回true, 否则为false
     */
    fun isPositiveInteger(value: String?): Boolean = java.util.regex.Pattern.matches(POSITIVE_INTEGER_PATTERN, value)

    /**
     * 判断是否是连续重复的6位数字。
     *
     * @param account 待验证的字符串
     * @return 如果是连续重复的6位数字，则返回true，否则为false
     */
    fun isRepeatedSixDigits(account: String): Boolean {
        var isLegal = false
        isLegal = matchesPattern(REPEATED_DIGITS_PATTERN, account)
        return isLegal
    }


    /**
     * 判断是否是连续的6位数字（从小到大或者从大到小）
     *
     * @param pwd 待验证的字符串
     * @return 如果是连续的6位数字，则返回true，否则为false
     */
    fun isSequentialDigits(pwd: String): Boolean {
        // Walks adjacent pairs, counting +1 steps in num and -1 steps in numBig, until the first
        // other difference. For example, "123456" gives num = 5 and returns true, while "1234567"
        // gives 6 and returns false.
        var compareNum = pwd.length - 1
        var num = 0
        var numBig = 0
        kotlin.run Bre@{
            (0..compareNum - 1).forEach {
                // Each character is parsed with toInt, so a non-digit throws
                // NumberFormatException; empty input gives an empty range and returns false.
                val substring1 = pwd.substring(it, it + 2)
                val prev = substring1.substring(0, substring1.length - 1).toInt()
                val next = substring1.substring(1, substring1.length).toInt()
                if (next - prev == 1) {
                    num++
                } else if (next - prev == -1) {
                    numBig++
                } else
                    return@Bre
            }
        }
        return num == 5 || numBig == 5
    }
}
