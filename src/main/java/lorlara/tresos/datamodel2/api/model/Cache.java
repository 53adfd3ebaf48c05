package lorlara.tresos.datamodel2.api.model;

import lorlara.tresos.datamodel2.api.model.internal.ContextHelper;
import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.utility.LockObject;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;

import org.eclipse.core.runtime.Assert;

/**
 * This class supports the caching of the result of a {@link Function} that takes a {@link DCtxt} as input parameter
 * and returns an {@link Object}. The returned object becomes invalid with a change of the models revision number.
 * <p>
 * This class also takes into account different {@link DataModel}s that are involved in a method call, i.e. the most
 * recent cached value is kept for each {@link DataModel}. This is useful if the method is e.g. an instance method of
 * different {@link Ctxt} types, as they can work with a different {@link DataModel}.
 * </p>
 * <p>
 * This is a utility methods for cases where a method
 * <ul>
 * <li>has a {@link DCtxt} parameter
 * <li>applies a method to the {@link DCtxt} parameter, that takes some time
 * <li>the returned value is an {@link Object}, or the {@link DCtxt} parameter itself
 * <li>the result
 * <ul>
 * <li>only depends on the {@link DCtxt} parameter,
 * <li>but not on (any) other state of the caller of the method.
 * </ul>
 * </ul>
 * </p>
 * <p>
 * Please <strong>no not</strong> use this class if a method
 * <ul>
 * <li>depends on state that is changed with a call to the method
 * <li>the contents of the parameters are changed within the method
 * </ul>
 * </p>
 * 
 * @param <T>
 *            type of the cache
 */
public final class Cache<T> {

	private final Function<DCtxt, T> cacheFunction;
	private final Map<DataModel, InternalCache<T>> cache;

	/**
	 * Initialize the cache with the method that should be cached.
	 * 
	 * @param cacheFunction
	 *            not <code>null</code>
	 */
	public Cache(Function<DCtxt, T> cacheFunction) {
		// Weak keys let an entry disappear once its DataModel is no longer referenced elsewhere.
		// Each model holds only its latest computed value, never older revisions.
		cache = new WeakHashMap<>();
		Assert.isNotNull(cacheFunction, "the cache function may not be null");
		this.cacheFunction = cacheFunction;
	}

	/**
	 * Obtain the possibly cached {@link Object}. The parameter of a {@link Ctxt} result method che be used as an input parameter of the
	 * method. The <code>dCtxt</code> parameter must be obtained by an {@link ICtxt} {@link Ctxt} instance.
	 * 
	 * @param dCtxt
	 *            the method logic dependent of the <code>dCtxt</code>
	 * @return the object, null if the <code>dCxt</code> is not part of a {@link DataModel} or if the method result in the method is null.
	 */
	public T get(DCtxt dCtxt) {
		final INode node = ContextHelper.getNode(dCtxt);
		final DataModel model = node != null ? node.getDataModel() : null;
		// A context without a node or without a model yields null, and the function is never
		// applied.
		if (model == null) {
			return null;
		}

		// The revision is read before the function runs. If the model changes during the
		// computation, the older revision is stored and the next call recomputes.
		long modelRevision = model.getRevision();

		// The monitor is the LockObject class itself, which every Cache instance shares. The
		// function runs while the monitor is held, so a slow function delays all other lookups.
		synchronized (LockObject.class) {
			final InternalCache<T> internalCache = cache.get(model);
			// A null result is stored like any other value and is returned from the cache until
			// the revision changes.
			if (internalCache == null || internalCache.modelRevision != modelRevision) {
				T result = cacheFunction.apply(dCtxt);
				final InternalCache<T> newCache = new InternalCache<>(modelRevision, result);
				cache.put(model, newCache);
				return result;
			} else {
				return internalCache.cachedValue;
			}
		}
	}

	/**
	 * Internal cache of a {@link DataModel} revision and the associated object.
	 *
	 * @param <T>
	 */
	private static class InternalCache<T> {
		private final long modelRevision;
		private final T cachedValue;

		private InternalCache(long modelRevision, T cachedValue) {
			this.modelRevision = modelRevision;
			this.cachedValue = cachedValue;
		}
	}
}
