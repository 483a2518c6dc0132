package duia.living.sdk.core.base;

/** Base of the live room's view builders: what holds a room's player containers. */
public abstract class BaseViewBuilder {
}
