package app.photo;

import dl.base.BasePresenter;

public interface PhotoTaskListener extends BasePresenter<PhotoTask> {

}
