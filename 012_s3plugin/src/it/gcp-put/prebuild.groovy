// Starts the Google Cloud Storage stand-in from the stubs module (stubs.gcs.GcsStandIn) inside this
// Maven JVM on 127.0.0.1:gcsPort; objects that arrive are written under gcsRoot.
def loader = new URLClassLoader([new File(stubsJar).toURI().toURL()] as URL[], getClass().classLoader)
def standIn = loader.loadClass('stubs.gcs.GcsStandIn').start(gcsPort as int, new File(gcsRoot))
Runtime.runtime.addShutdownHook(new Thread({ standIn.close() }))
println "GCS stand-in listening on http://127.0.0.1:${standIn.port}"
return true
