// Checks what the gcp-put goal uploaded to the Google Cloud Storage stand-in (objects under gcsRoot).
File bucket = new File(gcsRoot, 'it-bucket')

File jar = new File(basedir, 'target/gcp-put-sample-1.0.jar')
assert jar.isFile()
assert new File(bucket, 'releases/gcp-put-sample-1.0.jar').bytes == jar.bytes
assert new File(bucket, 'docs/README.txt').text == new File(basedir, 'notes/readme.txt').text

String log = new File(basedir, 'build.log').text
assert log.contains('The file does not exist, or the wildcard path did not find any files.')
assert !new File(bucket, 'missing').exists()
return true
