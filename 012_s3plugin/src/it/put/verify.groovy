// Reads back from S3Mock what the put goal uploaded.
String s3 = "http://127.0.0.1:${s3mockPort}/it-bucket"

File jar = new File(basedir, 'target/put-sample-1.0.jar')
assert jar.isFile()
assert new URL("${s3}/releases/put-sample-1.0.jar").bytes == jar.bytes
assert new URL("${s3}/docs/README.txt").text == new File(basedir, 'notes/readme.txt').text

String log = new File(basedir, 'build.log').text
assert log.contains('The file does not exist, or the wildcard path did not find any files.')
assert !new URL("${s3}?list-type=2&prefix=missing").text.contains('<Key>')
return true
