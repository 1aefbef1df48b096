package reflection;

import function.BaseFunction;

/**
 * A base function that also reports an integer kind through getKind.
 */
public interface ReflectionOwner extends BaseFunction {
    int getKind();
}
