// Stand-in for Lancet's @TargetClass (not served; its bytecode weaving does not run here).
package me.ele.lancet.base.annotations;

import me.ele.lancet.base.Scope;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface TargetClass {
    String value();
    Scope scope() default Scope.SELF;
}
