/*
 * Filter that matches by exact set membership, against the inherited values set or against a set
 * passed in by the caller.
 */
package dl.device;

import java.util.HashMap;
import java.util.HashSet;

public class SetBasedFilter extends BaseFilter {


    public SetBasedFilter(HashSet<String> set, HashMap<String, HashSet<String>> pieHashMap) {
        super(set, pieHashMap);
    }

    @Override
    public boolean matches(String value) {
        return values.contains(value);
    }

    @Override
    public boolean matchesIn(HashSet<String> set, String value) {
        return set.contains(value);
    }
}
