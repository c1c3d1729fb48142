// Stand-in for the private helper com.ryan.baselib.util.ListUtils.
package com.ryan.baselib.util;

import java.util.List;

public final class ListUtils {
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
