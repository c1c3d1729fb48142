package com.albetix.phone.utils

internal object DecodeUTF8HTMLUrlMatch : ((MatchResult) -> CharSequence) {
    override fun invoke(matchResult: MatchResult): CharSequence {
        val charCode = matchResult.groupValues[1]
        // A non-numeric group throws NumberFormatException; codes that are not valid code points
        // throw IllegalArgumentException.
        return String(Character.toChars(charCode.toInt()))
    }
}
