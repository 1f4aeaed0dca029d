// Stand-in for a renamed internal of WorkManager's start-work runnable (used by kinds of app.push.IamTaskRunner that the program does not construct).
package launch

import worker.WorkStartRequest

interface WorkStarter {
    fun startWork(request: WorkStartRequest, reason: Int)
}

class StartWorkTask(val helper: WorkStarter)
