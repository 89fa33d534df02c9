// Stands in for the Hermes IPC library's xiaofei.library.hermes.annotation.MethodId (not served).
package xiaofei.library.hermes.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a method for cross-process calls; the interface method and the serving method carry the
 * same value.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MethodId {
    String value();
}
