// Stands in for the Hermes IPC library's xiaofei.library.hermes.annotation.GetInstance (not served).
package xiaofei.library.hermes.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the static method that hands out a class's singleton to remote callers.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface GetInstance {
}
