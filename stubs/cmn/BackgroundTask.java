// Stand-in for the AppBrain SDK's background task: the work on its own thread, the result handed
// to onPostExecute on the main thread.
package cmn;

public abstract class BackgroundTask {
    protected abstract Object doInBackground();

    protected abstract void onPostExecute(Object result);

    public final void execute(Void... params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Object result = doInBackground();
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        }).start();
    }
}
