/*
 * Wraps a PagerAdapter and overrides its callbacks so each one calls the same method on the
 * wrapped delegate and returns its result. Observer registration and notifyDataSetChanged also go
 * to the delegate, so observers added through the wrapper end up on the delegate's list. The
 * constructor is protected, so a subclass can override single callbacks and keep the forwarding
 * for the rest. getDelegate returns the wrapped adapter.
 */
package unnamed;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Forwards every call to the wrapped adapter.
 */
public class PagerAdapterWrapper extends PagerAdapter {
    /**
     * Final and assigned once, so a wrapper always serves the same adapter. A null delegate would
     * fail on the first forwarded call.
     */
    private final PagerAdapter delegate;

    protected PagerAdapterWrapper(PagerAdapter delegate) {
        this.delegate = delegate;
    }

    public PagerAdapter getDelegate() {
        return delegate;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        delegate.destroyItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        delegate.finishUpdate(container);
    }

    @Override
    public int getCount() {
        // The page count comes straight from the delegate, so the pager sees exactly as many pages
        // as the wrapped adapter reports.
        return delegate.getCount();
    }

    @Override
    public int getItemPosition(Object object) {
        return delegate.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return delegate.getPageTitle(position);
    }

    @Override
    public float getPageWidth(int position) {
        return delegate.getPageWidth(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return delegate.instantiateItem(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return delegate.isViewFromObject(view, o);
    }

    @Override
    public void notifyDataSetChanged() {
        // Only observers on the delegate are notified. The wrapper's own base-class observer list
        // stays empty because registration is forwarded too.
        delegate.notifyDataSetChanged();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        delegate.registerDataSetObserver(observer);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        delegate.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState() {
        // The saved Parcelable is whatever the delegate produces, so restoreState has to receive
        // state saved by an equivalent delegate.
        return delegate.saveState();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        delegate.setPrimaryItem(container, position, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        delegate.startUpdate(container);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        delegate.unregisterDataSetObserver(observer);
    }
}
