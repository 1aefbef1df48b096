/*
 * Marks a Kotlin Function that reports an integer kind through getKind.
 */
package reflection;

import kotlin.Function;

public interface ReflectionOwner extends Function {
    int getKind();
}
