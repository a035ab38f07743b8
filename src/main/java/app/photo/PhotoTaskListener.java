/*
 * Presenter for a PhotoTask view; declares nothing beyond BasePresenter.
 */
package app.photo;

import dl.mvp.BasePresenter;

public interface PhotoTaskListener extends BasePresenter<PhotoTask> {

}
