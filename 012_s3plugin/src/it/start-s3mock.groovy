// Starts Adobe S3Mock (its exec jar from Maven Central) for the put integration tests, once per
// build: plain HTTP on 127.0.0.1:s3mockPort with the bucket "it-bucket". S3Mock always opens one
// more HTTP connector (com.adobe.testing.s3mock.httpPort), given a second reserved port here; the
// testkit jar on loader.path binds it to 127.0.0.1 too (S3MockAddressConfiguration). The process
// stops when this Maven JVM exits.
int port = s3mockPort as int
def isUp = {
    try {
        new Socket('127.0.0.1', port).close()
        true
    } catch (IOException ignored) {
        false
    }
}
if (!isUp()) {
    String java = new File(System.getProperty('java.home'), 'bin/java').path
    File log = new File(servicesDir, 's3mock.log')
    Process process = new ProcessBuilder(java, '-cp', s3mockJar, "-Dloader.path=${testkitJar}".toString(),
            'org.springframework.boot.loader.launch.PropertiesLauncher',
            '--jnw.test.s3mock.address=127.0.0.1',
            '--server.ssl.enabled=false',
            '--server.address=127.0.0.1',
            "--server.port=${port}".toString(),
            "--com.adobe.testing.s3mock.httpPort=${s3mockHttpsPort}".toString(),
            '--com.adobe.testing.s3mock.store.initialBuckets=it-bucket')
            .redirectErrorStream(true)
            .redirectOutput(log)
            .start()
    Runtime.runtime.addShutdownHook(new Thread({ process.destroy() }))
    long deadline = System.currentTimeMillis() + 90_000
    while (!isUp()) {
        assert process.alive: "S3Mock exited, see ${log}"
        assert System.currentTimeMillis() < deadline: "S3Mock did not start within 90 s, see ${log}"
        Thread.sleep(250)
    }
    println "S3Mock listening on http://127.0.0.1:${port}"
}
return true
