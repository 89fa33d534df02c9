// Stands in for the Hermes IPC library's xiaofei.library.hermes.annotation.ClassId (not served).
package xiaofei.library.hermes.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a class or interface for cross-process lookup; an interface and the class that serves it
 * carry the same value.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ClassId {
    String value();
}
