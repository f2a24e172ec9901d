/*
 * Runs one Requester.send call on an AsyncTask worker thread: onPreExecute calls the callback's
 * onStart, doInBackground does the blocking send, and onPostExecute hands the resulting ErrCode to
 * onResult. A null callback only skips both notifications.
 */
package app.net;

import android.os.AsyncTask;

class SendTask extends AsyncTask<Integer, Integer, ErrCode> {
	final Requester requester;
	private Request request;
	private RequestCallback callback;

	public SendTask(Requester requester, Request request, RequestCallback callback) {
		this.requester = requester;
		this.request = request;
		this.callback = callback;
	}

	protected ErrCode sendRequest(Integer... params) {
		return requester.send(request);
	}

	protected void deliverResult(ErrCode result) {
		if (null != callback)
			callback.onResult(result);
	}

	@Override
	protected ErrCode doInBackground(Integer... params) {
		return sendRequest(params);
	}

	@Override
	protected void onPostExecute(ErrCode result) {
		deliverResult(result);

	}

	@Override
	protected void onPreExecute() {
		if (null != callback)
			callback.onStart();
	}

}
